package me.PM2.AdvancedCrates.animations.contraband;

import me.PM2.AdvancedCrates.ArmorStands;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * Cleanup task for a finished reward: it removes the stand groups and nulls their fields on the
 * reward object.
 */
class ContrabandAnimationRewardFinal$1 extends BukkitRunnable {
   final ContrabandAnimationRewardFinal rewardFinal;

   ContrabandAnimationRewardFinal$1(ContrabandAnimationRewardFinal carf) {
      this.rewardFinal = carf;
   }

   public void run() {
      String[] state = ContrabandAnimation.getStrings();
      // The main stand entity is removed before the state check, so it goes on both paths.
      this.rewardFinal.armorStands.getArmorStand().remove();
      // without a state array the armor stands are cleared and the reward stands are only dropped
      if (state == null) {
         this.rewardFinal.armorStands.clear();
         this.rewardFinal.rewardStands = null;
         return;
      }

      ArmorStands armorStand = this.rewardFinal.armorStands;
      if (armorStand != null) {
         armorStand.clear();
         this.rewardFinal.armorStands = null;
      }

      if (this.rewardFinal.rewardStands == null) {
         return;
      }

      // Removes the reward stand entity before its group is cleared and the field dropped.
      this.rewardFinal.rewardStands.getArmorStand().remove();
      armorStand = this.rewardFinal.rewardStands;
      armorStand.clear();
      this.rewardFinal.rewardStands = null;
   }
}
