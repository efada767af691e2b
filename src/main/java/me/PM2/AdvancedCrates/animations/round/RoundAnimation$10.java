package me.PM2.AdvancedCrates.animations.round;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$10 extends BukkitRunnable {
    
    final Player player;
    final RoundAnimation animation;

    RoundAnimation$10(final RoundAnimation animation, final Player player) {
        this.animation = animation;
        this.player = player;
    }
    
    @Override
    public void run() {
        this.player.sendBlockChange(this.animation.location, this.animation.location.getBlock().getType(), this.animation.location.getBlock().getData());
    }
}
