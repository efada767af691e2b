package me.PM2.AdvancedCrates.animations.quick;

import org.bukkit.scheduler.BukkitRunnable;

class QuickCrate$1 extends BukkitRunnable {
    final QuickCrate this$0;
    
    QuickCrate$1(final QuickCrate this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void run() {
        this.this$0.finished = true;
        this.this$0.end();
    }
}
