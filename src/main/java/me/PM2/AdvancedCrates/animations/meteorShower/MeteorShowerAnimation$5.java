package me.PM2.AdvancedCrates.animations.meteorShower;

import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.scheduler.BukkitRunnable;

class MeteorShowerAnimation$5
extends BukkitRunnable {
    final MeteorShowerAnimation animation;

    MeteorShowerAnimation$5(MeteorShowerAnimation meteorShowerAnimation) {
        this.animation = meteorShowerAnimation;
    }

    @Override
    public void run() {
        this.animation.selectedRewards.forEach(reward -> reward.give(this.animation.player, this.animation.crate, 0.0));
        Utils.announceRewards(this.animation.crate, this.animation.selectedRewards, this.animation.player);
    }
}
