package me.PM2.AdvancedCrates.animations.cosmic;

import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.scheduler.BukkitRunnable;

class CosmicAnimation$2 extends BukkitRunnable {
   final CosmicAnimation animation;

   CosmicAnimation$2(CosmicAnimation animation) {
      this.animation = animation;
   }

   /**
    * Hands the animation's origin, display and target to Utils.play each time this fires.
    */
   public void run() {
      Utils.play(this.animation.origin, this.animation.display, this.animation.target);
   }
}
