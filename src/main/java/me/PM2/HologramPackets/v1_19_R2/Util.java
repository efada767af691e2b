/*
 * Updates the text of a cached per-player armor stand and sends its metadata to that player as a
 * PacketPlayOutEntityMetadata. sendHologramText chooses the packet's constructor by reflection.
 * The static crates array decides which parameter count that constructor must have. sendPacket
 * passes any packet to the player's connection.
 */
package me.PM2.HologramPackets.v1_19_R2;

import java.util.Arrays;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.HologramPackets.Main.cache.CacheManager;

import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.PacketPlayOutEntityMetadata;
import net.minecraft.world.entity.decoration.EntityArmorStand;

import org.bukkit.craftbukkit.v1_19_R2.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_19_R2.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class Util {
  public static double lineOffset = 0.245D;
  public static double lineHeight = 1.9D;
  public static double viewRange = 16.0D;
  private static MonthlyCrate[] crates = null;

  public static void sendPacket(Player player, Object packet) {
     ((CraftPlayer)player).getHandle().b.a((Packet)packet);
  }

  // Sets the cached armor stand's name and sends its metadata packet to the player.
  public static void sendHologramText(Player player, Entity entity, String text) {
     LivingEntity cached = CacheManager.getLivingFor(player, entity);
     MonthlyCrate[] guard = getCrates();
     EntityArmorStand stand;
     // A missing cached entity ends the call early only when crates is null.
     if (guard == null) {
        if (cached == null) {
           return;
        }
     }

     stand = (EntityArmorStand)((CraftEntity)cached).getHandle();

     // The text is applied before the packet is built, so the values passed to the constructor are
     // read from the stand after the change.
     stand.a(IChatBaseComponent.ChatSerializer.a(text));

     try {
        // With crates null, the first declared constructor taking exactly two parameters is used;
        // otherwise the first with an odd count, such as one or three. If none matches, get()
        // throws NoSuchElementException, which the catch below prints.
        sendPacket(player, Arrays.stream(PacketPlayOutEntityMetadata.class.getDeclaredConstructors()).filter((constructor) -> {
           MonthlyCrate[] current = getCrates();
           int parameterCount;
           try {
              parameterCount = constructor.getParameterCount();
              if (current == null) {
                 return parameterCount == 2;
              }
           } catch (RuntimeException e) {
              throw (RuntimeException) passThrough(e);
           }

           return (parameterCount & 1) != 0;
        }).findFirst().get().newInstance(stand.ah(), stand.al().c()));
     } catch (Exception e) {
        e.printStackTrace();
     }
  }

  public static void setCrates(MonthlyCrate[] value) {
     crates = value;
  }

  public static MonthlyCrate[] getCrates() {
     return crates;
  }

  private static Exception passThrough(Exception e) {
     return e;
  }
}
