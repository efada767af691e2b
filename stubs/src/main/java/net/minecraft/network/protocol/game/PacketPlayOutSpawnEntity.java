// Stand-in for the server's entity spawn packet (1.19 names).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;

/**
 * Carries no UUID, rotation or velocity, which the server's spawn packet also sends.
 */
public record PacketPlayOutSpawnEntity(int id, EntityType type, double x, double y, double z) implements Packet<Object> {
    public PacketPlayOutSpawnEntity(Entity entity) {
        this(entity.ah(), entity.getBukkitEntity().getType(), entity.getBukkitEntity().getLocation());
    }

    private PacketPlayOutSpawnEntity(int id, EntityType type, Location at) {
        this(id, type, at.getX(), at.getY(), at.getZ());
    }
}
