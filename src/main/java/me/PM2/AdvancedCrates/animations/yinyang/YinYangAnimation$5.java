package me.PM2.AdvancedCrates.animations.yinyang;

import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.scheduler.BukkitRunnable;

class YinYangAnimation$5 extends BukkitRunnable {
    final YinYangAnimation animation;

    YinYangAnimation$5(YinYangAnimation yinYangAnimation) {
        this.animation = yinYangAnimation;
    }

    @Override
    public void run() {
        System.out.println(this.animation.rewards.size());
        this.animation.rewards.forEach(reward -> reward.give(this.animation.displayLocation, this.animation.viewer, 0.0d));
        Utils.announceRewards(this.animation.viewer, this.animation.rewards, this.animation.displayLocation);
    }
}
