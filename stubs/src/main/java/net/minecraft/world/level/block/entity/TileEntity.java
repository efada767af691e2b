// Stand-in for the server's block entity (1.19 names): its block position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPosition;

public class TileEntity {
    protected final BlockPosition position;

    public TileEntity(BlockPosition position) {
        this.position = position;
    }
}
