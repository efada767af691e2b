package me.PM2.AdvancedCrates.utils;

import me.PM2.AdvancedCrates.displayType.IdentifierTrait;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;

public class NPCUtils {
    private NPCUtils() {
    }

    public static boolean hasNpcAt(Location location) {
        return getNpcAt(location) != null;
    }

    // The spawned crate NPC standing on the block, or just below its top, at the location.
    public static NPC getNpcAt(Location location) {
        Location centre = LocationUtils.centerAboveBlock(location);
        for (NPC npc : CitizensAPI.getNPCRegistry()) {
            if (npc.hasTrait(IdentifierTrait.class) && npc.getTrait(IdentifierTrait.class).isCrate() && npc.isSpawned() && npc.getEntity().getWorld() == centre.getWorld() && npc.getEntity().getLocation().distanceSquared(centre) <= 2.25) {
                return npc;
            }
        }
        return null;
    }

    // Marks the NPC as a crate.
    public static void prepareNpc(NPC npc) {
        if (!npc.hasTrait(IdentifierTrait.class)) {
            npc.addTrait(new IdentifierTrait());
        }
    }
}
