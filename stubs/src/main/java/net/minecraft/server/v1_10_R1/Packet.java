// Stand-in for the 1.10.2 server's packet type.
package net.minecraft.server.v1_10_R1;

public interface Packet<T> {
}
