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
        Utils.giveRewards(this.animation.crate, this.animation.rewards, this.animation.player);
    }
}
