package me.PM2.AdvancedCrates.animations.cosmic;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class CosmicAnimation$5 extends BukkitRunnable {
   final CosmicAnimation animation;

   CosmicAnimation$5(CosmicAnimation animation) {
      this.animation = animation;
   }

   public void run() {
      int[] state = CosmicAnimationEnd.getState();
      LivingEntity entity = this.animation.entity;
      if (state != null) {
         if (entity != null && !entity.isDead()) {
            // move the entity out of sight before it is tracked
            entity.teleport(this.animation.entity.getLocation().add(0.0, -300.0, 0.0));
            this.animation.entries.add(this.animation.handler.track(this.animation.entity));
         }

         // Built and shown to the target even when the entity is missing or dead; only tracking
         // depends on it.
         this.animation.current = this.animation.handler.build(this.animation.handler.resolve(this.animation.source));
         this.animation.handler.show(this.animation.target, this.animation.current);
         entity = this.animation.entity;
         if (entity != null && !entity.isDead()) {
            entity.remove();
         }
      } else {
         entity.remove();
      }

      // Sends from a copy of the entries, not the live list.
      List timers = new ArrayList<>(this.animation.entries);
      for (Player player : Bukkit.getOnlinePlayers()) {
         timers.forEach(o -> this.animation.handler.send(player, o));
         // Without a state array, only the first online player is sent the entries and the task is
         // not cancelled.
         if (state == null) {
            return;
         }
      }

      // Cancelled only after every online player was sent all entries.
      Bukkit.getScheduler().cancelTask(this.animation.task.getTaskId());
   }
}
