// Stand-in for the server's skull block entity (1.19 names): its update packet.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPosition;
import net.minecraft.network.protocol.game.PacketPlayOutTileEntityData;

public class TileEntitySkull extends TileEntity {
    public TileEntitySkull(BlockPosition position) {
        super(position);
    }

    public PacketPlayOutTileEntityData f() {
        return new PacketPlayOutTileEntityData(this.position);
    }
}
