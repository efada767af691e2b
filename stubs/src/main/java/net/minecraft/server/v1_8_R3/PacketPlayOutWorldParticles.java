// Stand-in for the 1.8.8 server's particle packet.
package net.minecraft.server.v1_8_R3;

public record PacketPlayOutWorldParticles(EnumParticle particle, boolean longDistance, float x, float y, float z, float offsetX, float offsetY, float offsetZ, float speed,
        int count, int... data) implements Packet<Object> {
}
