// Stand-in for CraftBukkit's block: a position in a world, its type kept by the world.
package org.bukkit.craftbukkit.v1_19_R2.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_19_R2.CraftWorld;

public class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x;
    private final int y;
    private final int z;

    public CraftBlock(CraftWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Location getLocation() {
        return new Location(this.world, this.x, this.y, this.z);
    }

    @Override
    public Material getType() {
        return this.world.getType(this.x, this.y, this.z);
    }

    @Override
    public void setType(Material type) {
        // Stores just the material, with no block data or physics, unlike CraftBukkit's setType,
        // which applies physics by default.
        this.world.setType(this.x, this.y, this.z, type);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CraftBlock && ((CraftBlock) obj).world == this.world && ((CraftBlock) obj).getLocation().equals(getLocation());
    }

    @Override
    public int hashCode() {
        return getLocation().hashCode();
    }
}
