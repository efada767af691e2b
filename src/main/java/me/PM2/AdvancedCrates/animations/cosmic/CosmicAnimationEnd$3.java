package me.PM2.AdvancedCrates.animations.cosmic;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

class CosmicAnimationEnd$3 extends BukkitRunnable {
   final Location loc;

   final ItemStack prize;

   final CosmicAnimationEnd outer;

   CosmicAnimationEnd$3(CosmicAnimationEnd animation, Location location, ItemStack stack) {
      super();
      this.outer = animation;
      this.loc = location;
      this.prize = stack;
   }

   @Override
   public void run() {
      this.outer.prizeStand = new ArmorStands((new ArmorStandBuilder(this.loc.clone().add(0.0D, -0.15D, 0.0D))).makeInvisible().disableGravity().setRightArmPose(new EulerAngle(Math.toRadians(350.0D), Math.toRadians(325.0D), Math.toRadians(345.0D))).build());
      this.outer.prizeStand.getArmorStand().setItemInHand(this.prize);
   }
}
