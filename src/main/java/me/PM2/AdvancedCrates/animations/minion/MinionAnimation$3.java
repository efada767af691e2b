package me.PM2.AdvancedCrates.animations.minion;

import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.scheduler.BukkitRunnable;

class MinionAnimation$3
extends BukkitRunnable {
    final MinionAnimation minionAnimation;

    MinionAnimation$3(MinionAnimation minionAnimation) {
        this.minionAnimation = minionAnimation;
    }

    @Override
    public void run() {
        Utils.giveRewards(this.minionAnimation.crate, this.minionAnimation.rewards, this.minionAnimation.player);
    }
}
