// Stand-in for the server's packet type (1.19 names).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
