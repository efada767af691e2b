package me.PM2.AdvancedCrates.animations.minion;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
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
        this.minionAnimation.rewards.forEach(reward -> reward.give(this.minionAnimation.player, this.minionAnimation.crate, 0.0));
        Utils.announceRewards(this.minionAnimation.crate, this.minionAnimation.rewards, this.minionAnimation.player);
        PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.minionAnimation.player.getUniqueId()).reset();
    }
}
