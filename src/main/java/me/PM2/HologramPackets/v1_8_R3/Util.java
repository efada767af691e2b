/*
 * Helpers for the 1.8 server internals that send a raw packet to one player and rename the armor
 * stand a player sees for an entity.
 */
package me.PM2.HologramPackets.v1_8_R3;

import me.PM2.HologramPackets.Main.cache.CacheManager;

import net.minecraft.server.v1_8_R3.EntityArmorStand;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityMetadata;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class Util {
    /**
     * Public and not final, so other code may change these values at runtime.
     */
    public static double lineSpacing = 0.245D;
    public static double standHeight = 1.9D;
    public static double viewDistance = 16.0D;
    private static int[] flags;

    /**
     * Casts the player to CraftPlayer and the object to the server's Packet type, so anything else
     * throws ClassCastException.
     */
    public static void sendPacket(Player p, Object packet) {
        ((CraftPlayer)p).getHandle().playerConnection.sendPacket((Packet)packet);
    }

    public static void updateName(Player p, Entity entity, String text) {
        int[] flags = getFlags();
        LivingEntity living = CacheManager.getLivingFor(p, entity);
        if (flags == null && living == null) {
            return;
        }

        // The cached living entity is taken to be an armor stand. The metadata packet carries the
        // new name to this player only, leaving other viewers' copies unchanged.
        EntityArmorStand stand = (EntityArmorStand)((CraftEntity)living).getHandle();
        stand.setCustomName(text);
        sendPacket(p, new PacketPlayOutEntityMetadata(stand.getId(), stand.getDataWatcher(), false));
    }

    public static void setFlags(int[] flags) {
        Util.flags = flags;
    }

    public static int[] getFlags() {
        return flags;
    }
}
