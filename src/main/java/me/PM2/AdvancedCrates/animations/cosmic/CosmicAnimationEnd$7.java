package me.PM2.AdvancedCrates.animations.cosmic;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;

import org.bukkit.scheduler.BukkitRunnable;

class CosmicAnimationEnd$7 extends BukkitRunnable {
   final CosmicAnimationEnd outer;

   CosmicAnimationEnd$7(CosmicAnimationEnd animation) {
      super();
      this.outer = animation;
   }

   @Override
   public void run() {
      this.outer.prizeStand.getArmorStand().remove();
      this.outer.prizeStand.clear();
      this.outer.nameStand.getArmorStand().remove();
      this.outer.nameStand.clear();
      PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.outer.player.getUniqueId()).reset();
   }
}
