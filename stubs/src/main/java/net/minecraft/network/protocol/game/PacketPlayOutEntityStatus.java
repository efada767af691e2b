// Stand-in for the server's entity effect packet (1.19 names).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public record PacketPlayOutEntityStatus(int id, byte status) implements Packet<Object> {
    public PacketPlayOutEntityStatus(Entity entity, byte status) {
        this(entity.ah(), status);
    }
}
