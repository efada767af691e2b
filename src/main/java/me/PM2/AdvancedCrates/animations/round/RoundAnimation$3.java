package me.PM2.AdvancedCrates.animations.round;

import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;

import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$3 extends BukkitRunnable {
    
    final RoundAnimation animation;

    RoundAnimation$3(final RoundAnimation animation) {
        this.animation = animation;
    }
    
    @Override
    public void run() {
        for (final PacketHologram hologram : this.animation.holograms) hologram.remove(true);
    }
}
