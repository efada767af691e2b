// Stand-in for the server's player position packet (1.19 names).
package net.minecraft.network.protocol.game;

import java.util.Set;

import net.minecraft.network.protocol.Packet;

public record PacketPlayOutPosition(double x, double y, double z, float yaw, float pitch, Set<?> relative, int teleportId, boolean dismount) implements Packet<Object> {
}
