package me.PM2.AdvancedCrates.animations.display;

import org.bukkit.scheduler.BukkitRunnable;

class DisplayAnimation$2 extends BukkitRunnable {
    final DisplayAnimation owner;

    DisplayAnimation$2(final DisplayAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.task.cancel();
    }
}
