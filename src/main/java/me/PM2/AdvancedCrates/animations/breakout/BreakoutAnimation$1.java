package me.PM2.AdvancedCrates.animations.breakout;

import org.bukkit.scheduler.BukkitRunnable;

class BreakoutAnimation$1
extends BukkitRunnable {
    final /* synthetic */ BreakoutAnimation this$0;

    BreakoutAnimation$1(BreakoutAnimation breakoutAnimation) {
        this.this$0 = breakoutAnimation;
    }

    @Override
    public void run() {
        this.this$0.armorStands.getArmorStand().remove();
    }
}
