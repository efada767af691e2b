package me.PM2.AdvancedCrates.animations.round;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * 265: val$finalWhichStand must already index a stand in val$armorStandReal, so this group's stand
 * tasks have to run before this one.
 */
class Round2HideLeavers extends BukkitRunnable {
   final List val$list;
   final List val$finalPlayers;
   final List val$destroyPackets;
   final List val$toRemove;
   final Round2Animation this$0;

   Round2HideLeavers(Round2Animation animation, List list, List finalPlayers, List destroyPackets, List toRemove) {
      this.this$0 = animation;
      this.val$list = list;
      this.val$finalPlayers = finalPlayers;
      this.val$destroyPackets = destroyPackets;
      // 24: Sends every destroy packet to each online player in val$list who is not in
      // val$finalPlayers. Null and offline entries are skipped.
      this.val$toRemove = toRemove;
   }

   public void run() {
      this.val$list.forEach((player) -> {
         Player onlinePlayer = (Player) player;
         if (onlinePlayer != null && onlinePlayer.isOnline() && !this.val$finalPlayers.contains(onlinePlayer)) {
            this.val$destroyPackets.forEach((o) -> {
               this.this$0.packetHandler.sendPacket(onlinePlayer, o);
            });
            this.val$toRemove.add(player);
         }

      });
   }
}
