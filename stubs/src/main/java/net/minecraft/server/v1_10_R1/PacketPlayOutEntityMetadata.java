// Stand-in for the 1.10.2 server's entity data packet.
package net.minecraft.server.v1_10_R1;

public record PacketPlayOutEntityMetadata(int id, DataWatcher dataWatcher, boolean all) implements Packet<Object> {
}
