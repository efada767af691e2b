/*
 * Shows each reward the player rolled from the crate as an invisible armor stand without gravity,
 * wearing the reward item and named after it, in a row centered above the crate block. The
 * constructor builds the stands, then schedules two tasks: one on the next tick gives and
 * announces every reward, and one 60 ticks later removes the stands and resets the player's stored
 * data. Both tasks read the shared crate, player and hologram list.
 */
package me.PM2.AdvancedCrates.animations.split;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.LocationUtils;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class SplitAnimation {
    final Crate crate;
    final Player player;
    final List<ArmorStands> holograms = new ArrayList<>();

    public SplitAnimation(Crate crate, Player player, Location location) {
        this.crate = crate;
        this.player = player;
        Location center = LocationUtils.centerAboveBlock(location);
        List<Reward> rewards = crate.getRandomRewards(player);
        for (int i = 0; i < rewards.size(); i++) {
            Reward reward = rewards.get(i);
            // Stands sit one block apart along x around the center: with 3 rewards the offsets are
            // -1, 0 and 1, and with 2 rewards they are -0.5 and 0.5.
            ArmorStands hologram = new ArmorStands(new ArmorStandBuilder(center.clone().add(i - (rewards.size() - 1) / 2.0, 0.0, 0.0)).makeInvisible().disableGravity()
                    .setCustomName(true, Utils.getItemName(reward.getItem())).setHelmet(reward.getItem()).build());
            hologram.setReward(reward);
            this.holograms.add(hologram);
        }
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        new GiveRewards(this).runTask(plugin);
        // At the usual 20 ticks per second, 60 ticks keeps the stands up for about three seconds.
        new RemoveStands(this).runTaskLater(plugin, 60L);
    }

    static class GiveRewards extends BukkitRunnable {
        final SplitAnimation animation;

        GiveRewards(SplitAnimation animation) {
            this.animation = animation;
        }

        @Override
        public void run() {
            this.animation.holograms.forEach(hologram -> hologram.getReward().give(this.animation.player, this.animation.crate, 0.0d));
            ArrayList rewards = new ArrayList<>();
            // Rewards are collected in hologram order, which matches the order from
            // getRandomRewards.
            this.animation.holograms.forEach(hologram -> rewards.add(hologram.getReward()));
            Utils.announceRewards(this.animation.crate, rewards, this.animation.player);
        }
    }

    static class RemoveStands extends BukkitRunnable {
        final SplitAnimation animation;

        RemoveStands(SplitAnimation animation) {
            this.animation = animation;
        }

        @Override
        public void run() {
            for (ArmorStands hologram : this.animation.holograms) {
                hologram.getArmorStand().remove();
                hologram.clear();
            }
            // The player's data is reset only after every stand has been removed.
            PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.animation.player.getUniqueId()).reset();
        }
    }
}
