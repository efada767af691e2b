// Stand-in for the server's block entity packet (1.19 names).
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPosition;
import net.minecraft.network.protocol.Packet;

public record PacketPlayOutTileEntityData(BlockPosition position) implements Packet<Object> {
}
