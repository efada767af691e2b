package me.PM2.AdvancedCrates.animations.round;

import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$8$1 extends BukkitRunnable {
    
    final RoundAnimation$8 outer;

    RoundAnimation$8$1(final RoundAnimation$8 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        if (this.outer.animation.extraArmorStands != null && !this.outer.animation.extraArmorStands.isEmpty()) {
            this.outer.animation.extraArmorStands.forEach(stands -> {
                stands.getArmorStand().remove();
                stands.clear();
            });
        }
        if (this.outer.animation.armorStand != null) {
            this.outer.animation.armorStand.getArmorStand().remove();
            this.outer.animation.armorStand.clear();
        }
    }
}
