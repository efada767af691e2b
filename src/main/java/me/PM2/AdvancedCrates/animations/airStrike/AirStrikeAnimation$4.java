package me.PM2.AdvancedCrates.animations.airStrike;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.scheduler.BukkitRunnable;

class AirStrikeAnimation$4
extends BukkitRunnable {
    final /* synthetic */ AirStrikeAnimation this$0;

    AirStrikeAnimation$4(AirStrikeAnimation airStrikeAnimation) {
        this.this$0 = airStrikeAnimation;
    }

    @Override
    public void run() {
        this.this$0.rewards.forEach(reward -> reward.give(this.this$0.player, this.this$0.crate, 0.0));
        Utils.announceRewards(this.this$0.crate, this.this$0.rewards, this.this$0.player);
        PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.this$0.player.getUniqueId()).reset();
    }
}
