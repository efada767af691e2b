/*
 * Detaches a per-player Netty handler from the player's network channel. removeHandler walks by
 * reflection from the CraftPlayer handle through two nested objects to the channel, with field
 * names supplied by ReflectionNames.mapFieldName. It then queues removal of the handler registered
 * under the player's name. A static int, set through setGuard, decides what computeCode returns.
 */
package me.PM2.HologramPackets.v1_18_R2.connection;

import io.netty.channel.Channel;

import java.lang.reflect.Field;

import me.PM2.AdvancedCrates.utils.ReflectionNames;

import org.bukkit.craftbukkit.v1_18_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PacketReader {
    private static int guard;
    static {
        if (getGuard() != 0) {
            setGuard(103);
        }
    }

    public static void addHandler(final Player player) {
    }

    public static void removeHandler(final Player player) {
        try {
            Class<?> sPlayerClass = ((CraftPlayer) player).getHandle().getClass();
            // Each step takes the type of a declared field to find the class of the next object in
            // the chain, ending at the channel field; the connection field is then resolved again
            // so its Field object can be read.
            Class<?> sPlayerConnectionClass = sPlayerClass.getDeclaredField(ReflectionNames.mapFieldName(sPlayerClass, "")).getType();
            Class<?> sNetworkManagerClass = sPlayerConnectionClass.getDeclaredField(ReflectionNames.mapFieldName(sPlayerConnectionClass, "")).getType();
            Field channelField = sNetworkManagerClass.getDeclaredField(ReflectionNames.mapFieldName(sNetworkManagerClass, ""));
            sPlayerClass = ((CraftPlayer) player).getHandle().getClass();
            sPlayerConnectionClass = sPlayerClass.getDeclaredField(ReflectionNames.mapFieldName(sPlayerClass, "")).getType();
            Field connectionField = sPlayerConnectionClass.getDeclaredField(ReflectionNames.mapFieldName(sPlayerConnectionClass, ""));
            sPlayerClass = ((CraftPlayer) player).getHandle().getClass();
            // Reads the chain in order: handle to connection, connection to network manager,
            // network manager to channel.
            Channel channel = (Channel) channelField.get(connectionField.get(sPlayerClass.getDeclaredField(ReflectionNames.mapFieldName(sPlayerClass, "")).get(((CraftPlayer) player).getHandle())));
            // Submitting to the channel's own event loop keeps the pipeline change on the thread
            // that runs its I/O; returning null makes the lambda a Callable.
            channel.eventLoop().submit(() -> {
                channel.pipeline().remove(player.getName());
                return null;
            });
        }
        catch (Exception e) {
            // Reflection failures are printed, not thrown; failures inside the submitted task do
            // not reach here, since the returned future is never read.
            e.printStackTrace();
        }
    }

    public static void setGuard(int guard) {
        PacketReader.guard = guard;
    }

    public static int getGuard() {
        return guard;
    }

    /**
     * Returns 72 while guard is 0 and 0 for any other value.
     */
    public static int computeCode() {
        final int guard = getGuard();
        try {
        return guard == 0 ? 72 : 0;
        } catch (RuntimeException e) {
            throw passThrough(e);
        }
    }

    private static RuntimeException passThrough(RuntimeException e) {
        return e;
    }
}
