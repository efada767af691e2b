// Stand-in for the server's entity move packet (1.19 names).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

import org.bukkit.Location;

/**
 * Keeps yaw and pitch as floats, where the server's packet packs each into one byte.
 */
public record PacketPlayOutEntityTeleport(int id, double x, double y, double z, float yaw, float pitch) implements Packet<Object> {
    public PacketPlayOutEntityTeleport(Entity entity) {
        this(entity.ah(), entity.getBukkitEntity().getLocation());
    }

    private PacketPlayOutEntityTeleport(int id, Location at) {
        this(id, at.getX(), at.getY(), at.getZ(), at.getYaw(), at.getPitch());
    }
}
