package me.PM2.AdvancedCrates.animations.cosmic;

import org.bukkit.scheduler.BukkitRunnable;

class PreCosmicAnimation$3
extends BukkitRunnable {
    final PreCosmicAnimation animation;

    PreCosmicAnimation$3(PreCosmicAnimation preCosmicAnimation) {
        this.animation = preCosmicAnimation;
    }

    @Override
    public void run() {
        this.animation.crateDisplay.getEntity().remove();
        this.animation.crateDisplay.reset();
    }
}
