// Stand-in for the server's entity motion packet (1.19 names).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

import org.bukkit.util.Vector;

/**
 * Keeps raw doubles, where the server's packet clamps each axis to ±3.9 and stores it times 8000.
 */
public record PacketPlayOutEntityVelocity(int id, double x, double y, double z) implements Packet<Object> {
    public PacketPlayOutEntityVelocity(Entity entity) {
        this(entity.ah(), entity.getBukkitEntity().getVelocity());
    }

    private PacketPlayOutEntityVelocity(int id, Vector velocity) {
        this(id, velocity.getX(), velocity.getY(), velocity.getZ());
    }
}
