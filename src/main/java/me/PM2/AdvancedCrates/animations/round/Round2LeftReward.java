/*
 * Finishes a left column: adds a label stand above it, gives the reward item and reward to the
 * slot stand matching the item, and registers the group. An item for slot 1, for example, goes to
 * the stand at height -1.2.
 */
package me.PM2.AdvancedCrates.animations.round;

import java.util.List;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

class Round2LeftReward extends BukkitRunnable {
   final Location val$location;
   final List val$armorStandReal;
   final int val$finalWhichStand;
   final ItemStack val$finalItemForHand;
   final Reward val$finalReward;
   final Round2Animation animation;

   Round2LeftReward(Round2Animation animation, Location location, List armorStandReal, int finalWhichStand, ItemStack finalItemForHand, Reward finalReward) {
      this.animation = animation;
      this.val$location = location;
      this.val$armorStandReal = armorStandReal;
      this.val$finalWhichStand = finalWhichStand;
      this.val$finalItemForHand = finalItemForHand;
      this.val$finalReward = finalReward;
   }

   public void run() {
      // Moves the given location 0.8 up in place, which is why the caller passes a clone; the
      // label stand is kept in firstLabelStands.
      this.animation.firstLabelStands.add(new ArmorStands((new ArmorStandBuilder(this.val$location.add(0.0D, 0.8D, 0.0D))).makeInvisible().build()));
      ((ArmorStands)this.val$armorStandReal.get(this.val$finalWhichStand)).getArmorStand().setItemInHand(this.val$finalItemForHand);
      ((ArmorStands)this.val$armorStandReal.get(this.val$finalWhichStand)).setReward(this.val$finalReward);
      // The group is added to both lists; close() walks only allStandGroups, so each stand is
      // removed once.
      this.animation.firstStandGroups.add(this.val$armorStandReal);
      this.animation.allStandGroups.add(this.val$armorStandReal);
   }
}
