/*
 * Places a player-shaped Citizens NPC as a crate's visual marker at a block location, one second
 * after spawn is asked for, and tracks it in a static map keyed by that location that all
 * instances share. spawn keeps an NPC already standing there when its entity is a player;
 * otherwise it destroys that NPC and creates a fresh one tagged with this placeholder's
 * identifier. despawn destroys the tracked NPC. The branches consult the shared state in
 * DynamicCratePlaceholder, whose usual nonzero value selects these paths.
 */
package me.PM2.AdvancedCrates.displayType;

import java.util.HashMap;
import java.util.Map;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.utils.LocationUtils;
import me.PM2.AdvancedCrates.utils.NPCUtils;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;
import net.citizensnpcs.npc.skin.SkinnableEntity;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Citizens2NPCPlaceHolder
extends DynamicCratePlaceholder {
    /**
     * Shared by every instance and replaced wholesale by setNpcs; its keys are the unadjusted
     * locations passed to spawn.
     */
    private static Map<Location, NPC> npcs;
    private String identifier;
    /**
     * Three strings filled by the static initializer: index 0 is what toString returns, 1 is the
     * new NPC's name, and 2 is the persistent data key under which the identifier is stored.
     */
    private static final String[] STRINGS;

    public Citizens2NPCPlaceHolder(MonthlyCrate monthlyCrate) {
        super(monthlyCrate);
    }

    public static Map<Location, NPC> getNpcs() {
        return npcs;
    }

    public static void setNpcs(Map<Location, NPC> map) {
        npcs = map;
    }

    @Override
    public String getName() {
        return this.getIdentifier();
    }

    @Override
    public void setType(Object object) {
        this.setIdentifier(object.toString());
    }

    @Override
    public void offsetLocation(Location location) {
        // Mutates the caller's location, raising it by the player height minus 0.8; with a height
        // of 1.8, y=64 becomes 65.0.
        location.setY(location.getY() + EntityType.PLAYER.getHeight() - 0.8);
    }

    public void setNpcSkin(NPC npc, String skinName) {
        // With the usual nonzero state, an NPC that is not spawned or has no entity is skipped
        // before the cast; the cast assumes the entity is skinnable.
        int state = DynamicCratePlaceholder.getState();
        if (state != 0 && !npc.isSpawned()) {
            return;
        }
        SkinnableEntity skinnableEntity = (SkinnableEntity)npc.getEntity();
        if (state != 0 && skinnableEntity == null) {
            return;
        }
        skinnableEntity.setSkinName(skinName);
    }

    @Override
    public void spawn(Location location) {
        // The body runs 20 server ticks later on the main thread and keeps a reference to the same
        // Location, so changes made to it before then affect where the NPC goes.
        Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin, () -> {
            LocationUtils.clearBlockAbove(location);
            int stateCode = DynamicCratePlaceholder.getStateCode();
            NPCRegistry npcRegistry = CitizensAPI.getNPCRegistry();
            NPC npc = null;
            boolean create;
            // With stateCode 0, an empty spot goes straight to creation; otherwise the NPC already
            // found there is checked first.
            if (stateCode == 0 && !NPCUtils.hasNpcAt(location)) {
                create = true;
            } else {
                npc = NPCUtils.getNpcAt(location);
                create = false;
            }
            // With stateCode 0 this loop makes at most two passes: a mismatching NPC is destroyed,
            // then the next pass creates a new one and returns.
            while (true) {
                if (create) {
                    npc = npcRegistry.createNPC(org.bukkit.entity.EntityType.PLAYER, STRINGS[1]);
                    // The identifier is stored as persistent Citizens data under STRINGS[2], so it
                    // is saved along with the NPC.
                    npc.data().setPersistent(STRINGS[2], this.identifier);
                    npc.spawn(LocationUtils.centerAboveBlock(location));
                    NPCUtils.prepareNpc(npc);
                    // The map key is the raw location, not the centered spawn point, so despawn
                    // must be given that same location.
                    Citizens2NPCPlaceHolder.getNpcs().put(location, npc);
                    if (stateCode == 0) {
                        return;
                    }
                    create = false;
                    continue;
                }
                try {
                    // Reuse an existing NPC only if it is already a player entity
                    if (stateCode == 0 && npc.getEntity().getType().equals(org.bukkit.entity.EntityType.PLAYER)) {
                        Citizens2NPCPlaceHolder.getNpcs().put(location, npc);
                        return;
                    }
                }
                catch (RuntimeException runtimeException) {
                    throw Citizens2NPCPlaceHolder.passThrough(runtimeException);
                }
                // Reached when the existing NPC is not a player entity; it is removed before the
                // next pass creates its replacement.
                npc.destroy();
                create = true;
            }
        }, 20L);
    }

    @Override
    public void despawn(Location location) {
        // Looks the NPC up without removing the map entry; with the nonzero state, a location that
        // was never spawned is ignored.
        int state = DynamicCratePlaceholder.getState();
        NPC npc = npcs.get(location);
        if (state != 0 && npc == null) {
            return;
        }
        npc.destroy();
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String toString() {
        return STRINGS[0];
    }

    // Returns the given exception unchanged so it can be rethrown
    private static RuntimeException passThrough(RuntimeException runtimeException) {
        return runtimeException;
    }

    /**
     * Only a one-character input is changed, its char XORed with 0x3F; longer input comes back as
     * its char array unaltered.
     */
    private static char[] toChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ 0x3F);
        }
        return chars;
    }

    // XOR-decodes the characters in place with a position-dependent key
    private static String decode(int seed, char[] chars) {
        // Each char is XORed with seed ^ key, and the key cycles with period 7 over positions, so
        // index 8 uses the same key as index 1; interning the result makes equal texts share one
        // instance.
        int length = chars.length;
        int index = 0;
        while (length > index) {
            char c = chars[index];
            int key;
            switch (index % 7) {
                case 0: {
                    key = 2;
                    break;
                }
                case 1: {
                    key = 109;
                    break;
                }
                case 2: {
                    key = 34;
                    break;
                }
                case 3: {
                    key = 97;
                    break;
                }
                case 4: {
                    key = 43;
                    break;
                }
                case 5: {
                    key = 70;
                    break;
                }
                default: {
                    key = 63;
                }
            }
            chars[index] = (char)(c ^ (seed ^ key));
            ++index;
        }
        return new String(chars).intern();
    }

    static {
        // The encoded text holds consecutive chunks. The first chunk is 3 chars long, and after
        // each chunk one char gives the next chunk's length. Each chunk is decoded with seed 85
        // into the next slot until the text is used up.
        String[] values = new String[3];
        int slot = 0;
        String encoded = "";
        int length = "".length();
        int count = 3;
        int index = -1;
        do {
            char[] chars = Citizens2NPCPlaceHolder.toChars(encoded.substring(++index, index + count));
            String decoded = Citizens2NPCPlaceHolder.decode(85, chars);
            values[slot++] = decoded;
            if ((index += count) >= length) break;
            count = encoded.charAt(index);
        } while (true);
        STRINGS = values;
        // Created after the strings, so getNpcs returns this map unless setNpcs replaces it.
        npcs = new HashMap();
    }
}
