package me.PM2.AdvancedCrates.animations.round;

import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$7$2 extends BukkitRunnable {
    
    final RoundAnimation$7 outer;

    RoundAnimation$7$2(final RoundAnimation$7 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.animation.player.sendBlockChange(this.outer.animation.location, this.outer.animation.location.getBlock().getType(), this.outer.animation.location.getBlock().getData());
    }
}
