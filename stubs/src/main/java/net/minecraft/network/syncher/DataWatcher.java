// Stand-in for the server's entity data tracker (1.19 names): the entity's name and whether it shows.
package net.minecraft.network.syncher;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.entity.Entity;

public class DataWatcher {
    private final Entity entity;

    public DataWatcher(Entity entity) {
        this.entity = entity;
    }

    public List<Object> c() {
        return Arrays.asList(this.entity.getBukkitEntity().getCustomName(), this.entity.getBukkitEntity().isCustomNameVisible());
    }
}
