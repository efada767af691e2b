package me.PM2.AdvancedCrates.animations.round;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

// Sends every destroy packet to each online viewer in the list who is no longer in range, and marks them to leave the viewers.
class Round2HideLeavers extends BukkitRunnable {
   final List val$list;
   final List val$finalPlayers;
   final List val$destroyPackets;
   final List val$toRemove;
   final Round2Animation animation;

   Round2HideLeavers(Round2Animation animation, List list, List finalPlayers, List destroyPackets, List toRemove) {
      this.animation = animation;
      this.val$list = list;
      this.val$finalPlayers = finalPlayers;
      this.val$destroyPackets = destroyPackets;
      this.val$toRemove = toRemove;
   }

   public void run() {
      this.val$list.forEach((player) -> {
         Player onlinePlayer = (Player) player;
         if (onlinePlayer != null && onlinePlayer.isOnline() && !this.val$finalPlayers.contains(onlinePlayer)) {
            this.val$destroyPackets.forEach((o) -> {
               this.animation.packetHandler.sendPacket(onlinePlayer, o);
            });
            this.val$toRemove.add(player);
         }

      });
   }
}
