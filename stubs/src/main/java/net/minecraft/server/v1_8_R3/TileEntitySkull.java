// Stand-in for the 1.8.8 server's skull block entity (a server version the stand-in server does not run).
package net.minecraft.server.v1_8_R3;

public abstract class TileEntitySkull extends TileEntity {
    public abstract Packet<?> getUpdatePacket();
}
