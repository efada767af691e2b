/*
 * Spawns the lowest stand of the left column and appends it to that column's group list.
 */
package me.PM2.AdvancedCrates.animations.round;

import java.util.List;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

class Round2LeftFirstSlot
extends BukkitRunnable {
    final ArmorStands[] tempStands;
    final Location location;
    final double addY;
    final List armorStands;
    final Round2Animation animation;

    Round2LeftFirstSlot(Round2Animation animation, ArmorStands[] tempStands, Location location, double addY, List list) {
        this.animation = animation;
        this.tempStands = tempStands;
        this.location = location;
        this.addY = addY;
        this.armorStands = list;
    }

    @Override
    public void run() {
        // The holder array is shared by all three slot tasks of a side; each writes its new stand
        // there and then appends it, so group order follows run order and this stand is index 0.
        // It is placed at the slot height from a clone, with an arm pose of 260, 315 and 0
        // degrees.
        this.tempStands[0] = new ArmorStands(new ArmorStandBuilder(this.location.clone().add(0.0, this.addY, 0.0)).makeInvisible().setRightArmPose(new EulerAngle(Math.toRadians(260.0), Math.toRadians(315.0), Math.toRadians(0.0))).build());
        this.armorStands.add(this.tempStands[0]);
    }
}
