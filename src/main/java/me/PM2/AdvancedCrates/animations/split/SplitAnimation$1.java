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
        this.animation.holograms.forEach(hologram -> hologram.show(this.animation.viewer));
        ArrayList entities = new ArrayList<>();
        this.animation.holograms.forEach(hologram -> entities.add(hologram.getEntity()));
        Utils.show(this.animation.viewer, entities, this.animation.displayLocation);
    }
}
