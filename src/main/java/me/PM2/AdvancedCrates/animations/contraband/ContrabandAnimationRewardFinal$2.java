package me.PM2.AdvancedCrates.animations.contraband;

import me.PM2.AdvancedCrates.ArmorStands;

import org.bukkit.scheduler.BukkitRunnable;

class ContrabandAnimationRewardFinal$2 extends BukkitRunnable {
   final ContrabandAnimationRewardFinal rewardFinal;

   ContrabandAnimationRewardFinal$2(ContrabandAnimationRewardFinal carf) {
      this.rewardFinal = carf;
   }

   public void run() {
      String[] state = ContrabandAnimation.getStrings();
      // Removes the reward stand entity first, before the state check decides about clearing.
      this.rewardFinal.rewardStands.getArmorStand().remove();
      ArmorStands rewardStand = this.rewardFinal.rewardStands;
      // With a state array but no reward stands, nothing is cleared.
      if (state != null && rewardStand == null) {
         return;
      }

      rewardStand.clear();
      this.rewardFinal.rewardStands = null;
   }
}
