// Stand-in for the server's entity data packet (1.19 names).
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.protocol.Packet;

public record PacketPlayOutEntityMetadata(int id, List<?> data) implements Packet<Object> {
}
