/*
 * Spawns the lowest centre slot stand for the stand-mode display.
 */
package me.PM2.AdvancedCrates.animations.round;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

class Round2CenterFirstSlot
extends BukkitRunnable {
    final Location bestPrize;
    final double finalAddY;
    final Round2Animation animation;

    Round2CenterFirstSlot(Round2Animation animation, Location location, double addY) {
        this.animation = animation;
        this.bestPrize = location;
        this.finalAddY = addY;
    }

    @Override
    public void run() {
        // Placed 0.3 blocks along z at the slot's height, starting from a clone so the shared
        // display location is left unchanged; the arm pose is 260, 315 and 0 degrees. Queued
        // first, it becomes index 0 of stands.
        this.animation.stands.add(new ArmorStands(new ArmorStandBuilder(this.bestPrize.clone().add(0.0, this.finalAddY, 0.3)).makeInvisible().setRightArmPose(new EulerAngle(Math.toRadians(260.0), Math.toRadians(315.0), Math.toRadians(0.0))).build()));
    }
}
