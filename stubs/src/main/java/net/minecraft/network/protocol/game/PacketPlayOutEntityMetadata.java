// Stand-in for the server's entity data packet (1.19 names): 1.19.3 takes the packed values, 1.19.2 the data tracker.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.DataWatcher;

public record PacketPlayOutEntityMetadata(int id, List<?> data) implements Packet<Object> {
    public PacketPlayOutEntityMetadata(int id, DataWatcher dataWatcher, boolean all) {
        this(id, dataWatcher.c());
    }
}
