/*
 * Creates the crate's title hologram for the player, one block along x and six above the
 * animation's location, and stores it in titleHologram.
 */
package me.PM2.AdvancedCrates.animations.round;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class Round2ShowTitle
extends BukkitRunnable {
    final Player player;
    final Crate crate;
    final Round2Animation animation;

    Round2ShowTitle(Round2Animation animation, Player player, Crate crate) {
        this.animation = animation;
        this.player = player;
        this.crate = crate;
    }

    @Override
    public void run() {
        // A new Location is built from coordinates rather than offsetting the stored one, so
        // animation.location stays unchanged.
        this.animation.titleHologram = MonthlyCrate.createHologram(new Location(this.animation.location.getWorld(), this.animation.location.getX() + 1.0, this.animation.location.getY() + 6.0, this.animation.location.getZ()), this.player, this.crate.getHologramLines());
    }
}
