// Stand-in for CraftBukkit 1.19.2's entity (a server version the stand-in server does not run): its server entity.
package org.bukkit.craftbukkit.v1_19_R1.entity;

import org.bukkit.entity.Entity;

public abstract class CraftEntity implements Entity {
    public abstract net.minecraft.world.entity.Entity getHandle();
}
