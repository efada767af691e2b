package me.PM2.AdvancedCrates.animations.display;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.scheduler.BukkitRunnable;

class DisplayAnimation$3$4 extends BukkitRunnable {
    final DisplayAnimation$3 parent;

    DisplayAnimation$3$4(DisplayAnimation$3 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        new DisplayAnimation$3$4$1(this).runTask(MonthlyCrate.getInstance());
    }
}
