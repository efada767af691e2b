// Stand-in for the 1.8.8 server's living entity spawn packet.
package net.minecraft.server.v1_8_R3;

public record PacketPlayOutSpawnEntityLiving(int id, double x, double y, double z) implements Packet<Object> {
    public PacketPlayOutSpawnEntityLiving(EntityLiving entity) {
        this(entity.getId(), entity.locX, entity.locY, entity.locZ);
    }
}
