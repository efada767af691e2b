// Stand-in for CraftBukkit's scheduler: tasks run by server ticks; async tasks run on the ticking thread too.
package org.bukkit.craftbukkit.v1_19_R2.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private int nextId = 1;
    private long currentTick;

    private final class Task implements BukkitTask {
        final int id = CraftScheduler.this.nextId++;
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long nextRun;
        boolean cancelled;

        Task(Plugin plugin, Runnable runnable, long delay, long period) {
            // Only a null plugin is rejected here; CraftBukkit also throws when the plugin is
            // disabled or the task is null.
            if (plugin == null) {
                throw new IllegalArgumentException("Plugin cannot be null");
            }
            this.plugin = plugin;
            this.runnable = runnable;
            this.period = period;
            this.nextRun = CraftScheduler.this.currentTick + Math.max(0, delay);
        }

        @Override
        public int getTaskId() {
            return this.id;
        }
    }

    private synchronized BukkitTask add(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(plugin, runnable, delay, period);
        this.tasks.add(task);
        return task;
    }

    /** Runs one server tick: every task that is due, in the order scheduled. */
    public void mainThreadHeartbeat() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            for (Task task : this.tasks) {
                if (!task.cancelled && task.nextRun <= this.currentTick) {
                    due.add(task);
                }
            }
        }
        for (Task task : due) {
            if (task.cancelled) {
                continue;
            }
            try {
                // A null runnable fails only here, and the failure is logged as a task exception
                // rather than rejected at scheduling.
                task.runnable.run();
            } catch (Throwable ex) {
                Bukkit.getLogger().log(Level.WARNING, "Task #" + task.id + " for " + task.plugin.getName() + " generated an exception", ex);
            }
            synchronized (this) {
                if (task.period <= 0) {
                    task.cancelled = true;
                } else {
                    task.nextRun = this.currentTick + task.period;
                }
            }
        }
        synchronized (this) {
            this.tasks.removeIf(task -> task.cancelled);
            this.currentTick++;
        }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return add(plugin, task, 0, 0);
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return add(plugin, task, 0, 0);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, 0);
    }

    @Override
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, 0);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // A negative period makes the task repeat every tick here, while CraftBukkit treats it as
        // a single run; a period of zero becomes one tick in both.
        return add(plugin, task, delay, Math.max(1, period));
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, Math.max(1, period));
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return runTaskLater(plugin, task, delay).getTaskId();
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimer(plugin, task, delay, period).getTaskId();
    }

    @Override
    public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimerAsynchronously(plugin, task, delay, period).getTaskId();
    }

    @Override
    public synchronized void cancelTask(int taskId) {
        for (Task task : this.tasks) {
            if (task.id == taskId) {
                task.cancelled = true;
            }
        }
    }
}
