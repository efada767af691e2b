// Stand-in for the 1.8.8 server's entity data packet.
package net.minecraft.server.v1_8_R3;

public record PacketPlayOutEntityMetadata(int id, DataWatcher dataWatcher, boolean all) implements Packet<Object> {
}
