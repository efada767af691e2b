// Stand-in for the server's entity removal packet (1.19 names).
package net.minecraft.network.protocol.game;

import java.util.Arrays;

import net.minecraft.network.protocol.Packet;

public record PacketPlayOutEntityDestroy(int... ids) implements Packet<Object> {
    @Override
    public String toString() {
        return "PacketPlayOutEntityDestroy[ids=" + Arrays.toString(this.ids) + "]";
    }
}
