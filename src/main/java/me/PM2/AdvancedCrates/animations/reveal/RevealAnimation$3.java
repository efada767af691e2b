package me.PM2.AdvancedCrates.animations.reveal;

import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.scheduler.BukkitRunnable;

class RevealAnimation$3 extends BukkitRunnable {

    final RevealAnimation animation;

    RevealAnimation$3(final RevealAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        this.animation.rewards.forEach(reward -> reward.give(animation.player, animation.crate, 0.0));
        Utils.announceRewards(this.animation.crate, this.animation.rewards, this.animation.player);
    }
}
