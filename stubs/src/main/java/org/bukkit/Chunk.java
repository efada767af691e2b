// Stand-in for Bukkit's Chunk.
package org.bukkit;

public interface Chunk {
    World getWorld();

    int getX();

    int getZ();

    boolean isLoaded();

    boolean load(boolean generate);
}
