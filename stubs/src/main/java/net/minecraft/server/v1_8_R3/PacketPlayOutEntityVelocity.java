// Stand-in for the 1.8.8 server's entity motion packet.
package net.minecraft.server.v1_8_R3;

public record PacketPlayOutEntityVelocity(int id, double x, double y, double z) implements Packet<Object> {
    public PacketPlayOutEntityVelocity(Entity entity) {
        this(entity.getId(), entity.motX, entity.motY, entity.motZ);
    }
}
