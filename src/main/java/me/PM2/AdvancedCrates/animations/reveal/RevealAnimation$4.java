package me.PM2.AdvancedCrates.animations.reveal;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.utils.LocationUtils;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.scheduler.BukkitRunnable;

class RevealAnimation$4 extends BukkitRunnable {
    final RevealAnimation animation;

    RevealAnimation$4(RevealAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        if (this.animation.rewards.isEmpty()) {
            return;
        }
        List<String> names = new ArrayList<>();
        this.animation.rewards.forEach(reward -> names.add(Utils.getItemName(reward.getItem())));
        this.animation.rewardDisplay = new PacketHologram(NameTagAPI.getNmsHandler(), LocationUtils.centerAboveBlock(this.animation.crateLocation).add(0.0, 0.75, 0.0), String.join(", ", names));
        this.animation.viewers.forEach(viewer -> this.animation.rewardDisplay.show(viewer));
    }
}
