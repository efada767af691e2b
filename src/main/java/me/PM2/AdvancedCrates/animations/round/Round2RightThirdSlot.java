/*
 * Builds one invisible armor stand with a posed right arm, val$finalAddY above a copy of the given
 * location. The result goes into slot 0 of the shared array and is also appended to the shared
 * stand list.
 */
package me.PM2.AdvancedCrates.animations.round;

import java.util.List;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

class Round2RightThirdSlot extends BukkitRunnable {
   /**
    * Index 0 is overwritten on each run, so the array always holds the most recently built stand.
    */
   final ArmorStands[] val$tempStandReal;
   final Location val$location;
   final double val$finalAddY;
   final List val$armorStandReal;
   final Round2Animation animation;

   Round2RightThirdSlot(Round2Animation animation, ArmorStands[] tempStandReal, Location location, double finalAddY, List armorStandReal) {
      this.animation = animation;
      this.val$tempStandReal = tempStandReal;
      this.val$location = location;
      this.val$finalAddY = finalAddY;
      this.val$armorStandReal = armorStandReal;
   }

   public void run() {
      // The arm angles 350, 325 and 345 are in degrees and converted to radians for EulerAngle.
      // Cloning keeps the original location as it was.
      this.val$tempStandReal[0] = new ArmorStands((new ArmorStandBuilder(this.val$location.clone().add(0.0D, this.val$finalAddY, 0.0D))).makeInvisible().setRightArmPose(new EulerAngle(Math.toRadians(350.0D), Math.toRadians(325.0D), Math.toRadians(345.0D))).build());
      this.val$armorStandReal.add(this.val$tempStandReal[0]);
   }
}
