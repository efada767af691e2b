/*
 * Counts ticks for a repeating task and cancels it through the scheduler id given to setTaskId.
 * The id is 0 until it is set.
 */
package me.PM2.AdvancedCrates.utils;

import org.bukkit.Bukkit;

public class PreRepeatingTaskHelper {

    private int taskId;
    private int counter;

    public PreRepeatingTaskHelper() {
    }

    public void increment() {
        counter++;
    }

    public int getCounter() {
        return counter;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void cancel() {
        Bukkit.getScheduler().cancelTask(taskId);
    }

}
