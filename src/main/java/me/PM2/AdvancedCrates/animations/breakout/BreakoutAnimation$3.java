package me.PM2.AdvancedCrates.animations.breakout;

import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.scheduler.BukkitRunnable;

class BreakoutAnimation$3
extends BukkitRunnable {
    final /* synthetic */ BreakoutAnimation this$0;

    BreakoutAnimation$3(BreakoutAnimation breakoutAnimation) {
        this.this$0 = breakoutAnimation;
    }

    @Override
    public void run() {
        this.this$0.rewards.forEach(reward -> reward.give(this.this$0.player, this.this$0.crate, 0.0));
        Utils.announceRewards(this.this$0.crate, this.this$0.rewards, this.this$0.player);
    }
}
