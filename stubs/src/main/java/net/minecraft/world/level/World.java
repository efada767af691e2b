// Stand-in for the server's world (1.19 names): the Bukkit world it backs.
package net.minecraft.world.level;

import org.bukkit.craftbukkit.v1_19_R2.CraftWorld;

public class World {
    private final CraftWorld world;

    public World(CraftWorld world) {
        this.world = world;
    }

    public CraftWorld getWorld() {
        return this.world;
    }
}
