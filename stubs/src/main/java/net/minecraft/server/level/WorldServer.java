// Stand-in for the server's world (1.19 names): the skull tile entities of its player heads.
package net.minecraft.server.level;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.World;
import net.minecraft.world.level.block.entity.TileEntity;
import net.minecraft.world.level.block.entity.TileEntitySkull;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_19_R2.CraftWorld;

public class WorldServer extends World {
    public WorldServer(CraftWorld world) {
        super(world);
    }

    public TileEntity c_(BlockPosition position) {
        if (getWorld().getType(position.x, position.y, position.z) != Material.PLAYER_HEAD) {
            return null;
        }
        return new TileEntitySkull(position);
    }
}
