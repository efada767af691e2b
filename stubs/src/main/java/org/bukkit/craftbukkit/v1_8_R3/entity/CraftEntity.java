// Stand-in for CraftBukkit 1.8.8's entity (a server version the stand-in server does not run): its server entity.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.Entity;

public abstract class CraftEntity implements org.bukkit.entity.Entity {
    protected final Entity entity;

    protected CraftEntity(Entity entity) {
        this.entity = entity;
    }

    public Entity getHandle() {
        return this.entity;
    }
}
