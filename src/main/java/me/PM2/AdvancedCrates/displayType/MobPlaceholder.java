/*
 * Places a Citizens NPC of a configured mob type as a crate's visual marker one second after spawn
 * is asked for, recording it in a static location-keyed map shared by all instances. spawn keeps
 * an NPC already at the location if its entity type matches; otherwise it destroys it and creates
 * a new one, lowered one block from the centered spot. despawn removes the map entry and destroys
 * that NPC. The type comes from setType via EntityType.fromString and also drives getName and the
 * height offset, and offsetLocation may advance the shared state in DynamicCratePlaceholder.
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

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class MobPlaceholder
extends DynamicCratePlaceholder {
    private static Map<Location, NPC> npcs;
    /**
     * Null until setType or setEntityType runs; spawn and offsetLocation dereference it.
     */
    private EntityType entityType;
    /**
     * Index 0 is getName's fallback when no type is set, 1 is what toString returns and 2 is the
     * name given to created NPCs.
     */
    private static final String[] STRINGS;

    public MobPlaceholder(MonthlyCrate monthlyCrate) {
        super(monthlyCrate);
    }

    public static Map<Location, NPC> getNpcs() {
        return npcs;
    }

    public static void setNpcs(Map<Location, NPC> map) {
        npcs = map;
    }

    @Override
    public void spawn(Location location) {
        // Runs 20 ticks later on the main thread using the same Location object, so changes made
        // to it before then move the spawn point.
        Bukkit.getScheduler().runTaskLater(this.plugin, () -> {
            int stateCode = DynamicCratePlaceholder.getStateCode();
            LocationUtils.clearBlockAbove(location);
            NPCRegistry npcRegistry = CitizensAPI.getNPCRegistry();
            NPC npc = null;
            boolean create;
            // With stateCode 0, an empty spot skips straight to creation; otherwise the NPC found
            // there is compared against the configured type.
            if (stateCode == 0 && !NPCUtils.hasNpcAt(location)) {
                create = true;
            } else {
                npc = NPCUtils.getNpcAt(location);
                create = false;
            }
            while (true) {
                if (create) {
                    npc = npcRegistry.createNPC(this.entityType.getBukkitType(), STRINGS[2]);
                    // The NPC is prepared before spawning here, whereas the player placeholder
                    // prepares it after spawning.
                    NPCUtils.prepareNpc(npc);
                    // The spawn point is the centered spot above the block, moved down by 1.0 on
                    // y.
                    npc.spawn(LocationUtils.centerAboveBlock(location).add(0.0, -1.0, 0.0));
                    // Keyed by the location given to spawn, which despawn must reuse to find this
                    // NPC.
                    MobPlaceholder.getNpcs().put(location, npc);
                    if (stateCode == 0) {
                        return;
                    }
                    create = false;
                    continue;
                }
                try {
                    // Reuse an existing NPC only if it already has the configured entity type
                    if (stateCode == 0 && npc.getEntity().getType().equals(this.getEntityType().getBukkitType())) {
                        MobPlaceholder.getNpcs().put(location, npc);
                        return;
                    }
                }
                catch (RuntimeException runtimeException) {
                    throw MobPlaceholder.passThrough(runtimeException);
                }
                // Reached for an NPC of another type; the next pass creates one of the configured
                // type.
                npc.destroy();
                create = true;
            }
        }, 20L);
    }

    @Override
    public void despawn(Location location) {
        // remove drops the entry, so the location can be spawned afresh afterwards.
        NPC npc = npcs.remove(location);
        npc.destroy();
    }

    public boolean shouldSpawn(Location location) {
        // Always true, whatever the location.
        return true;
    }

    @Override
    public String getName() {
        int stateCode = DynamicCratePlaceholder.getStateCode();
        EntityType entityType = this.entityType;
        try {
            // With stateCode 0, a missing type yields STRINGS[0] instead of calling name() on
            // null.
            if (stateCode == 0) {
                if (entityType == null) return STRINGS[0];
            }
            return this.entityType.name();
        }
        catch (RuntimeException runtimeException) {
            throw MobPlaceholder.passThrough(runtimeException);
        }
    }

    @Override
    public void setType(Object object) {
        this.setEntityType(EntityType.fromString(object.toString()));
    }

    @Override
    public void offsetLocation(Location location) {
        int state = DynamicCratePlaceholder.getState();
        // Raises the caller's location by the type's height minus 0.5; a height of 1.95 at y=64
        // gives 65.45.
        location.setY(location.getY() + this.getEntityType().getHeight() - 0.5);
        int nextState = state;
        try {
            // Only while MonthlyCrate.getMarker() is null does each call add 1 to the shared
            // state; starting from 19 it stays nonzero, so getStateCode keeps returning 0.
            if (MonthlyCrate.getMarker() != null) return;
            nextState = state + 1;
            DynamicCratePlaceholder.setState(nextState);
            return;
        }
        catch (RuntimeException runtimeException) {
            throw MobPlaceholder.passThrough(runtimeException);
        }
    }

    public EntityType getEntityType() {
        return this.entityType;
    }

    public void setEntityType(EntityType entityType) {
        this.entityType = entityType;
    }

    @Override
    public String toString() {
        return STRINGS[1];
    }

    // Returns the given exception unchanged so it can be rethrown
    private static RuntimeException passThrough(RuntimeException runtimeException) {
        return runtimeException;
    }

    private static char[] toChars(String string) {
        char[] chars = string.toCharArray();
        // Only a one-character input is changed, XORed with 0x32; longer strings come back as
        // their char array.
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ 0x32);
        }
        return chars;
    }

    // XOR-decodes the characters in place with a position-dependent key
    private static String decode(int seed, char[] chars) {
        // Each char is XORed with seed ^ key, the key repeating every 7 positions, and the result
        // is interned.
        int length = chars.length;
        int index = 0;
        while (length > index) {
            char c = chars[index];
            int key;
            switch (index % 7) {
                case 0: {
                    key = 15;
                    break;
                }
                case 1: {
                    key = 59;
                    break;
                }
                case 2: {
                    key = 60;
                    break;
                }
                case 3: {
                    key = 122;
                    break;
                }
                case 4: {
                    key = 14;
                    break;
                }
                case 5: {
                    key = 89;
                    break;
                }
                default: {
                    key = 50;
                }
            }
            chars[index] = (char)(c ^ (seed ^ key));
            ++index;
        }
        return new String(chars).intern();
    }

    static {
        // The same chunk layout as the player placeholder, except the first chunk is 4 chars and
        // the seed is 94; three strings result.
        String[] values = new String[3];
        int slot = 0;
        String encoded = "";
        int length = "".length();
        int count = 4;
        int index = -1;
        do {
            char[] chars = MobPlaceholder.toChars(encoded.substring(++index, index + count));
            String decoded = MobPlaceholder.decode(94, chars);
            values[slot++] = decoded;
            if ((index += count) >= length) break;
            count = encoded.charAt(index);
        } while (true);
        STRINGS = values;
        // Built after the strings, so getNpcs returns this map until setNpcs replaces it.
        npcs = new HashMap();
    }
}
