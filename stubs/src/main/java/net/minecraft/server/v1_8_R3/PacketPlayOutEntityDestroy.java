// Stand-in for the 1.8.8 server's entity removal packet.
package net.minecraft.server.v1_8_R3;

public record PacketPlayOutEntityDestroy(int... ids) implements Packet<Object> {
}
