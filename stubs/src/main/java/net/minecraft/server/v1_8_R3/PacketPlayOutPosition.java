// Stand-in for the 1.8.8 server's player position packet.
package net.minecraft.server.v1_8_R3;

import java.util.Set;

public record PacketPlayOutPosition(double x, double y, double z, float yaw, float pitch, Set<?> relative) implements Packet<Object> {
}
