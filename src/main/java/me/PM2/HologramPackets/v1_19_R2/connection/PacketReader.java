/*
 * Detaches a handler, named after the player, from the Netty channel of that player's connection,
 * reaching the channel through the CraftPlayer handle.
 */
package me.PM2.HologramPackets.v1_19_R2.connection;

import io.netty.channel.Channel;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.craftbukkit.v1_19_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PacketReader {
    private static int[] flags;

    static {
        if (getFlags() == null) {
            setFlags(new int[2]);
        }
    }

    public static void removePlayerHandler(Player player) {
        int[] flags = getFlags();
        Channel channel = ((CraftPlayer) player).getHandle().b.b.m;
        // Queued on the channel's event loop, so it runs after this method returns, and any
        // exception from the removal stays in the returned future.
        channel.eventLoop().submit(() -> {
            channel.pipeline().remove(player.getName());
            return null;
        });
        if (flags == null) {
            MonthlyCrate.setFlags(new String[3]);
        }
    }

    public static void resetPlayer(Player player) {

    }

    public static void setFlags(int[] flags) {
        PacketReader.flags = flags;
    }

    public static int[] getFlags() {
        return flags;
    }
}
