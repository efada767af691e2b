/*
 * Draws a crate's rewards for a player when the object is built, then delivers them on the next
 * server tick. The GiveRewards task gives each reward, announces the whole set, and then resets
 * the player's stored data. The reward list is fixed in the constructor, so the task only delivers
 * what was drawn there.
 */
package me.PM2.AdvancedCrates.animations.minion;

import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class MinionAnimation {
    final Crate crate;
    final Player player;
    final List<Reward> rewards;

    public MinionAnimation(Crate crate, Player player) {
        this.crate = crate;
        this.player = player;
        // Rewards are drawn before the task is scheduled, so run() always works on a filled list.
        this.rewards = crate.getRandomRewards(player);
        new GiveRewards(this).runTask(MonthlyCrate.getInstance());
    }

    static class GiveRewards
    extends BukkitRunnable {
        final MinionAnimation minionAnimation;

        GiveRewards(MinionAnimation minionAnimation) {
            this.minionAnimation = minionAnimation;
        }

        @Override
        public void run() {
            this.minionAnimation.rewards.forEach(reward -> reward.give(this.minionAnimation.player, this.minionAnimation.crate, 0.0));
            Utils.announceRewards(this.minionAnimation.crate, this.minionAnimation.rewards, this.minionAnimation.player);
            // The reset comes last, after every reward has been given and announced.
            PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.minionAnimation.player.getUniqueId()).reset();
        }
    }
}
