package me.PM2.AdvancedCrates.animations.split;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;

import org.bukkit.scheduler.BukkitRunnable;

class SplitAnimation$2 extends BukkitRunnable {
    final SplitAnimation animation;

    SplitAnimation$2(SplitAnimation splitAnimation) {
        this.animation = splitAnimation;
    }

    @Override
    public void run() {
        for (ArmorStands hologram : this.animation.holograms) {
            hologram.getArmorStand().remove();
            hologram.clear();
        }
        PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.animation.displayLocation.getUniqueId()).reset();
    }
}
