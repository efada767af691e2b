/*
 * Draws a crate's prizes for one player and pays them out on the next server tick, with no visual
 * sequence in between. The constructor fills the reward list and schedules GiveRewards, which
 * gives each reward, announces the whole batch and resets the opener's player data.
 */
package me.PM2.AdvancedCrates.animations.airStrike;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class AirStrikeAnimation {
    final Crate crate;
    final Player player;
    final List<Reward> rewards = new ArrayList<>();

    public AirStrikeAnimation(Crate crate, Player player) {
        this.crate = crate;
        this.player = player;
        // One draw per unit of getRewardAmount, so an amount of 3 makes three separate
        // getRandomReward calls.
        for (int count = 0; count < crate.getRewardAmount(); count++) {
            this.rewards.add(crate.getRandomReward(player));
        }
        new GiveRewards(this).runTask(MonthlyCrate.getInstance());
    }

    static class GiveRewards
    extends BukkitRunnable {
        final AirStrikeAnimation animation;

        GiveRewards(AirStrikeAnimation animation) {
            this.animation = animation;
        }

        @Override
        public void run() {
            // Each reward is given with 0.0 as its third argument, and the announcement covers the
            // full list at once.
            this.animation.rewards.forEach(reward -> reward.give(this.animation.player, this.animation.crate, 0.0));
            Utils.announceRewards(this.animation.crate, this.animation.rewards, this.animation.player);
            PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.animation.player.getUniqueId()).reset();
        }
    }
}
