package me.PM2.AdvancedCrates.animations.split;

import java.util.ArrayList;

import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.scheduler.BukkitRunnable;

class SplitAnimation$1 extends BukkitRunnable {
    final SplitAnimation animation;

    SplitAnimation$1(SplitAnimation splitAnimation) {
        this.animation = splitAnimation;
    }

    @Override
    public void run() {
        this.animation.holograms.forEach(hologram -> hologram.getReward().give(this.animation.displayLocation, this.animation.viewer, 0.0d));
        ArrayList entities = new ArrayList<>();
        this.animation.holograms.forEach(hologram -> entities.add(hologram.getReward()));
        Utils.announceRewards(this.animation.viewer, entities, this.animation.displayLocation);
    }
}
