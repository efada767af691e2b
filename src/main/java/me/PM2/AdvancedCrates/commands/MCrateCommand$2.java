package me.PM2.AdvancedCrates.commands;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.scheduler.BukkitRunnable;

class MCrateCommand$2
extends BukkitRunnable {
    final MCrateCommand this$0;

    MCrateCommand$2(MCrateCommand this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        MonthlyCrate.manager.reset();
        MonthlyCrate.manager.reload();
    }
}
