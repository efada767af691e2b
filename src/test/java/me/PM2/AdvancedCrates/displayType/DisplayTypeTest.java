package me.PM2.AdvancedCrates.displayType;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import me.PM2.AdvancedCrates.StandInServer;
import me.PM2.AdvancedCrates.utils.LocationUtils;
import me.PM2.AdvancedCrates.utils.NPCUtils;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

class DisplayTypeTest {
    @Test
    void npcIsFoundOnlyAtTheCrateItStandsOn() {
        Location crate = new Location(StandInServer.world, 100, 70, 100);
        NPC mob = CitizensAPI.getNPCRegistry().createNPC(EntityType.ZOMBIE.getBukkitType(), "crate");
        mob.spawn(LocationUtils.centerAboveBlock(crate).add(0.0, -1.0, 0.0));
        assertSame(mob, NPCUtils.getNpcAt(crate));
        assertNull(NPCUtils.getNpcAt(new Location(StandInServer.world, 103, 70, 100)));
        mob.destroy();
        assertFalse(NPCUtils.hasNpcAt(crate));
    }

    @Test
    void mobTypesAreReadFromConfigIgnoringCase() {
        assertEquals(EntityType.VILLAGER, EntityType.fromString("villager"));
        assertNull(EntityType.fromString("dragon"));
        assertEquals(org.bukkit.entity.EntityType.PLAYER, EntityType.PLAYER.getBukkitType());
    }
}
