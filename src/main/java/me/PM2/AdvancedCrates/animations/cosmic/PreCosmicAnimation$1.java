package me.PM2.AdvancedCrates.animations.cosmic;

import org.bukkit.scheduler.BukkitRunnable;

class PreCosmicAnimation$1
extends BukkitRunnable {
    final PreCosmicAnimation animation;

    PreCosmicAnimation$1(PreCosmicAnimation preCosmicAnimation) {
        this.animation = preCosmicAnimation;
    }

    @Override
    public void run() {
        this.animation.crateDisplay.getEntity().remove();
    }
}
