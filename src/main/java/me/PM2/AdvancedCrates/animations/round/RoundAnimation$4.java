package me.PM2.AdvancedCrates.animations.round;

import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$4 extends BukkitRunnable {
    
    final RoundAnimation animation;

    RoundAnimation$4(final RoundAnimation animation) {
        this.animation = animation;
    }
    
    @Override
    public void run() {
        this.animation.armorStands.forEach(stands -> {
            stands.getArmorStand().remove();
            stands.clear();
        });
    }
}
