// Stand-in for the 1.8.8 server's entity effect packet.
package net.minecraft.server.v1_8_R3;

public record PacketPlayOutEntityStatus(int id, byte status) implements Packet<Object> {
    public PacketPlayOutEntityStatus(Entity entity, byte status) {
        this(entity.getId(), status);
    }
}
