/*
 * Holds one PacketUpdateTask per living entity, where registering again replaces the old task. It
 * also keeps the static guard int that the cache classes read before each lookup or change.
 */
package me.PM2.HologramPackets.Main.cache;

import java.util.HashMap;
import java.util.Map;

import me.PM2.HologramPackets.Main.runnable.PacketUpdateTask;

import org.bukkit.entity.LivingEntity;

public class PacketUpdateTaskManager {
    private static final Map<LivingEntity, PacketUpdateTask> tasks = new HashMap();
    /**
     * Starts at 0 through the static block, and addLiving in CacheManager can change it.
     */
    private static int guard;

    public PacketUpdateTaskManager() {
    }

    public static void registerTask(LivingEntity living, PacketUpdateTask task) {
        tasks.put(living, task);
    }

    public static PacketUpdateTask getTask(LivingEntity living) {
        return tasks.get(living);
    }

    public static void unregisterTask(LivingEntity living) {
        tasks.remove(living);
    }

    public static void setGuard(int guard) {
        PacketUpdateTaskManager.guard = guard;
    }

    public static int getGuard() {
        return guard;
    }

    // 67 while the guard is unset, 0 once it is set
    public static int guardCheck() {
        if (getGuard() == 0) {
            return 67;
        }
        return 0;
    }

    static {
        setGuard(0);
    }
}
