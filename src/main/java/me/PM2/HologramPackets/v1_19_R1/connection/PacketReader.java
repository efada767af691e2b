/*
 * Removes a per-player handler from the player's Netty channel, reaching the channel by direct
 * field access on the player handle. A static boolean read by removeHandler decides whether
 * MonthlyCrate.setGuard is also called.
 */
package me.PM2.HologramPackets.v1_19_R1.connection;

import io.netty.channel.Channel;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PacketReader {
   private static boolean guard;

   public static void addHandler(Player player) {
   }

   public static void removeHandler(Player player) {
      Channel channel = ((CraftPlayer)player).getHandle().b.b.m;
      boolean guarded = getGuard();

      try {
         // The removal runs on the channel's event loop, so the pipeline is changed on its own I/O
         // thread.
         channel.eventLoop().submit(() -> {
            channel.pipeline().remove(player.getName());
            return null;
         });
         if (guarded) {
            MonthlyCrate.setGuard(new String[4]);
         }

      } catch (RuntimeException e) {
         // passThrough returns the same instance, so callers see the original RuntimeException
         // unchanged.
         throw passThrough(e);
      }
   }

   public static void setGuard(boolean value) {
      guard = value;
   }

   public static boolean getGuard() {
      return guard;
   }

   public static boolean isNotGuarded() {
      boolean guarded = getGuard();
      try {
      return !guarded;
      } catch (RuntimeException e) {
         throw passThrough(e);
      }
   }

   static {
      if (!isNotGuarded()) {
         setGuard(true);
      }

   }

   private static RuntimeException passThrough(RuntimeException e) {
      return e;
   }
}
