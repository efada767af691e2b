package me.PM2.AdvancedCrates.animations.cosmic;

import org.bukkit.entity.LivingEntity;
import org.bukkit.scheduler.BukkitRunnable;

class CosmicAnimation$4 extends BukkitRunnable {
   final CosmicAnimation animation;

   CosmicAnimation$4(CosmicAnimation animation) {
      this.animation = animation;
   }

   /**
    * The end state is read once per run, so one snapshot decides whether the entity checks apply.
    */
   public void run() {
      int[] state = CosmicAnimationEnd.getState();
      LivingEntity entity = this.animation.entity;
      // the missing and dead checks only apply while a state array is set
      if (state != null && (entity == null || entity.isDead())) {
         return;
      }

      entity.remove();
   }
}
