/*
 * Checks that NPCUtils.hasNpcAt does not count a Citizens NPC named guide that was created
 * straight through the registry and spawned centred above the crate block.
 */
package me.PM2.AdvancedCrates.displayType;

import static org.junit.jupiter.api.Assertions.assertFalse;

import me.PM2.AdvancedCrates.StandInServer;
import me.PM2.AdvancedCrates.utils.LocationUtils;
import me.PM2.AdvancedCrates.utils.NPCUtils;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

class DisplayTypeTest {
    @Test
    void anotherPluginsNpcOnTheCrateIsNotTakenForIt() {
        Location crate = new Location(StandInServer.world, 100, 70, 100);
        NPC other = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER.getBukkitType(), "guide");
        other.spawn(LocationUtils.centerAboveBlock(crate));
        assertFalse(NPCUtils.hasNpcAt(crate));
        // The NPC is destroyed because the Citizens registry is shared static state that other
        // tests would otherwise see.
        other.destroy();
    }
}
