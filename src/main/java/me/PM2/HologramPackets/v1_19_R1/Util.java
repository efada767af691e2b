/*
 * Updates the text of a cached per-player armor stand and pushes the change to that player as an
 * entity metadata packet. sendHologramText looks up the stand through CacheManager and applies the
 * text. It then builds the packet by reflection from three names held in reflectionNames, which
 * the static initializer fills by XOR-decoding chunks of a packed string. sendPacket hands any
 * packet to the player's connection, and cachedNames is only checked for null.
 */
package me.PM2.HologramPackets.v1_19_R1;

import java.lang.reflect.Constructor;

import me.PM2.AdvancedCrates.utils.ReflectionNames;
import me.PM2.HologramPackets.Main.cache.CacheManager;

import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.DataWatcher;
import net.minecraft.world.entity.decoration.EntityArmorStand;

import org.bukkit.craftbukkit.v1_19_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class Util {
  public static double lineOffset = 0.245D;
  public static double lineHeight = 1.9D;
  public static double viewRange = 16.0D;
  private static String[] cachedNames;
  private static final String[] reflectionNames;

  public static void sendPacket(Player player, Object packet) {
     ((CraftPlayer)player).getHandle().b.a((Packet)packet);
  }

  // Sets the cached armor stand's name and sends its metadata packet to the player.
  public static void sendHologramText(Player player, Entity entity, String text) {
     String[] names = getCachedNames();

     LivingEntity cached;
     EntityArmorStand stand;
     cached = CacheManager.getLivingFor(player, entity);
     // The static initializer sets cachedNames to a five-slot array, so unless
     // setCachedNames(null) has been called, a player with no cached entity returns here.
     if (names != null) {
        if (cached == null) {
           return;
        }
     }

     stand = (EntityArmorStand)((CraftEntity)cached).getHandle();

     stand.a(IChatBaseComponent.ChatSerializer.a(text));

     try {
        Class<?> packetClass = Class.forName(reflectionNames[2]);
        Constructor<?> constructor = packetClass.getConstructor(Integer.TYPE, DataWatcher.class, Boolean.TYPE);
        // The first two arguments come from no-argument methods on the stand whose names are
        // mapped from reflectionNames[1] and reflectionNames[0], filling the int and DataWatcher
        // parameters; true fills the boolean.
        Object[] arguments = new Object[]{stand.getClass().getMethod(ReflectionNames.mapMethodName(reflectionNames[1], stand.getClass(), new Class[0]), new Class[0]).invoke(stand), stand.getClass().getMethod(ReflectionNames.mapMethodName(reflectionNames[0], stand.getClass(), new Class[0]), new Class[0]).invoke(stand), true};
        Object packet = constructor.newInstance(arguments);
        sendPacket(player, packet);
     } catch (Exception e) {
        e.printStackTrace();
     }
  }

  public static void setCachedNames(String[] names) {
     cachedNames = names;
  }

  public static String[] getCachedNames() {
     return cachedNames;
  }

  private static char[] toChars(String chunk) {
     char[] chars = chunk.toCharArray();
     // A one-character chunk gets an extra XOR with 0x7a before decode runs.
     if (chars.length < 2) {
        chars[0] ^= 0x7a;
     }
     return chars;
  }

  private static String decode(int seed, char[] chars) {
     for (int i = 0; i < chars.length; i++) {
        int key;
        // The key cycles through seven constants by index, so character 7 reuses the key of
        // character 0; each key is combined with the seed before the XOR.
        switch (i % 7) {
        case 0:
           key = 104;
           break;
        case 1:
           key = 52;
           break;
        case 2:
           key = 21;
           break;
        case 3:
           key = 33;
           break;
        case 4:
           key = 87;
           break;
        case 5:
           key = 6;
           break;
        default:
           key = 122;
           break;
        }
        chars[i] = (char) (chars[i] ^ (seed ^ key));
     }
     // Interning makes equal decoded names share one String instance.
     return new String(chars).intern();
  }

  // Decodes the class and method names used by sendHologramText.
  static {
     String[] names = new String[3];
     int index = 0;
     String encoded = "";
     int length = encoded.length();
     setCachedNames(new String[5]);
     char chunkLength = 2;
     int position = -1;

     while (true) {
        position++;
        // The first chunk is two characters long; each later chunk's length is the character just
        // after the previous chunk, which position++ then skips. Decoded results fill names in
        // order.
        names[index++] = decode(91, toChars(encoded.substring(position, position + chunkLength)));
        if ((position += chunkLength) >= length) {
           break;
        }

        chunkLength = encoded.charAt(position);
     }

     reflectionNames = names;
  }
}
