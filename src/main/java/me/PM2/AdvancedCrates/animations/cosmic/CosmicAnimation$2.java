package me.PM2.AdvancedCrates.animations.cosmic;

import org.bukkit.scheduler.BukkitRunnable;

class CosmicAnimation$2 extends BukkitRunnable {
   final CosmicAnimation animation;

   CosmicAnimation$2(CosmicAnimation animation) {
      this.animation = animation;
   }

   // Shows the display item at the origin to the target; the packet that takes it away again is sent with the entries at the end.
   public void run() {
      Object shown = this.animation.handler.createItemStandAt(this.animation.origin, this.animation.display, false, false);
      this.animation.handler.spawn(this.animation.target, shown);
      this.animation.entries.add(this.animation.handler.createDestroyPacket(this.animation.handler.getBukkitEntity(shown)));
   }
}
