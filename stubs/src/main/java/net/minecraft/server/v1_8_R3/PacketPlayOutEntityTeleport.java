// Stand-in for the 1.8.8 server's entity move packet.
package net.minecraft.server.v1_8_R3;

public record PacketPlayOutEntityTeleport(int id, double x, double y, double z, float yaw, float pitch) implements Packet<Object> {
    public PacketPlayOutEntityTeleport(Entity entity) {
        this(entity.getId(), entity.locX, entity.locY, entity.locZ, entity.yaw, entity.pitch);
    }
}
