package me.PM2.AdvancedCrates.animations.split;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.LocationUtils;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class SplitAnimation {
    final Crate viewer;
    final Player displayLocation;
    final List<ArmorStands> holograms = new ArrayList<>();

    public SplitAnimation(Crate crate, Player player, Location location) {
        this.viewer = crate;
        this.displayLocation = player;
        Location center = LocationUtils.centerAboveBlock(location);
        List<Reward> rewards = crate.getRandomRewards(player);
        for (int i = 0; i < rewards.size(); i++) {
            Reward reward = rewards.get(i);
            ArmorStands hologram = new ArmorStands(new ArmorStandBuilder(center.clone().add(i - (rewards.size() - 1) / 2.0, 0.0, 0.0)).makeInvisible().disableGravity()
                    .setCustomName(true, Utils.getItemName(reward.getItem())).setHelmet(reward.getItem()).build());
            hologram.setReward(reward);
            this.holograms.add(hologram);
        }
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        new SplitAnimation$1(this).runTask(plugin);
        new SplitAnimation$2(this).runTaskLater(plugin, 60L);
    }
}
