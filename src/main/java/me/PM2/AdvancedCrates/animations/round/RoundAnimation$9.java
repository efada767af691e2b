package me.PM2.AdvancedCrates.animations.round;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$9 extends BukkitRunnable {
    
    final Player player;
    final RoundAnimation animation;

    RoundAnimation$9(final RoundAnimation animation, final Player player) {
        this.animation = animation;
        this.player = player;
    }
    
    @Override
    public void run() {
        this.player.sendBlockChange(this.animation.location, Material.AIR, (byte)0);
    }
}
