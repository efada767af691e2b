// Stand-in for CraftBukkit's chunk: its place and whether it is loaded.
package org.bukkit.craftbukkit.v1_19_R2;

import org.bukkit.Chunk;
import org.bukkit.World;

public class CraftChunk implements Chunk {
    private final CraftWorld world;
    private final int x;
    private final int z;
    private boolean loaded = true;

    public CraftChunk(CraftWorld world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    @Override
    public World getWorld() {
        return this.world;
    }

    @Override
    public int getX() {
        return this.x;
    }

    @Override
    public int getZ() {
        return this.z;
    }

    @Override
    public boolean isLoaded() {
        return this.loaded;
    }

    @Override
    public boolean load(boolean generate) {
        // Ignores generate and always succeeds; in Bukkit, load(false) fails for a chunk that was
        // never generated.
        this.loaded = true;
        return true;
    }
}
