/*
 * Keeps one chunk loaded while any crate is mid-opening inside it, by listening for that chunk's
 * unload events. On each unload of the guarded chunk, isOpening scans every crate's active
 * locations. If none fall in the chunk, the listener unregisters itself and the unload proceeds.
 * Otherwise the unload is cancelled through a setter looked up by reflection, or, where Utils says
 * cancelling is unsupported, the chunk is loaded again.
 */
package me.PM2.AdvancedCrates.utils;

import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkUnloadEvent;

public class KeepLoaded implements Listener {

    /**
     * The only chunk this instance reacts to; unload events for other chunks pass through
     * untouched.
     */
    private final Chunk chunk;
    private static final String unloadSetter = decodeString(100, toXorChars(""));

    public KeepLoaded(Chunk chunk) {
        this.chunk = chunk;
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onChunkUnload(ChunkUnloadEvent e) {
        // Once no crate is opening in the chunk, it may unload and this listener goes
        if(e.getChunk().equals(chunk) && !this.isOpening()) {
            HandlerList.unregisterAll(this);
            return;
        }
        // Reached only while a crate is still opening here.
        if(e.getChunk().equals(chunk)) {
            if(Utils.supportsUnloadCancel()) {
                try {
                    // Calls a one-argument boolean method on the event, looked up by name at
                    // runtime, passing true.
                    ChunkUnloadEvent.class.getMethod(unloadSetter, boolean.class).invoke(e, true);
                } catch (ReflectiveOperationException ex) {
                    throw sneakyThrow(ex);
                }
            } else {
                // Fallback: requests the chunk again right away, with generation allowed, instead
                // of cancelling the event.
                e.getChunk().load(true);
            }
        }
    }

    private boolean isOpening() {
        for (Crate crate : MonthlyCrate.getCrateManager().getCrates()) {
            for (Set<Location> locations : crate.getActiveLocations().values()) {
                for (Location location : locations) {
                    // Block coordinates become chunk coordinates by an arithmetic shift, which
                    // rounds toward negative infinity: block x 37 gives chunk 2, and block x -1
                    // gives chunk -1, not 0. Worlds are compared by reference.
                    if (location.getWorld() == chunk.getWorld() && location.getBlockX() >> 4 == chunk.getX() && location.getBlockZ() >> 4 == chunk.getZ()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static char[] toXorChars(String s) {
        char[] e = s.toCharArray();
        if(e.length < 2) {
            e[0] ^= 0x37;
        }
        return e;
    }

    private static String decodeString(int seed, char[] e) {
        int seed0 = seed;
        int max = e.length;
        for (int i0 = 0; i0 < max; i0++) {
            e[i0] = (char)(e[i0] ^ seed0 ^ (i0 % 7 == 0 ? 96 : i0 % 7 == 1 ? 113 : i0 % 7 == 2 ? 10 : i0 % 7 == 3 ? 121 : i0 % 7 == 4 ? 31 : i0 % 7 == 5 ? 95 : 55));
        }

        return new String(e).intern();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
