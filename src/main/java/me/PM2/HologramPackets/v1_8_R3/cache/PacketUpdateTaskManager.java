package me.PM2.HologramPackets.v1_8_R3.cache;

import java.util.HashMap;
import java.util.Map;

import me.PM2.HologramPackets.v1_8_R3.runnable.PacketUpdateTask;

import net.minecraft.server.v1_8_R3.EntityLiving;

public class PacketUpdateTaskManager {
    /**
     * One update task per living entity. Registering again replaces the earlier task.
     */
    private static final Map<EntityLiving, PacketUpdateTask> tasks = new HashMap();
    private static int guard;

    public PacketUpdateTaskManager() {
    }

    public static void registerTask(EntityLiving living, PacketUpdateTask task) {
        tasks.put(living, task);
    }

    public static PacketUpdateTask getTask(EntityLiving living) {
        return tasks.get(living);
    }

    public static void unregisterTask(EntityLiving living) {
        tasks.remove(living);
    }

    public static void setGuard(int main) {
        guard = main;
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
        // The guard starts at 0, so every cache method takes its null-checked path until something
        // sets it.
        setGuard(0);
    }
}
