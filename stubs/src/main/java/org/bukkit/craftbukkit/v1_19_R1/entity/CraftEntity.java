// Stand-in for CraftBukkit 1.19.2's entity (a server version the stand-in server does not run): its server entity, and the Bukkit entity for a server entity.
package org.bukkit.craftbukkit.v1_19_R1.entity;

import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.entity.Entity;

public abstract class CraftEntity implements Entity {
    public abstract net.minecraft.world.entity.Entity getHandle();

    public static CraftEntity getEntity(CraftServer server, net.minecraft.world.entity.Entity entity) {
        throw new UnsupportedOperationException("the stand-in server runs 1.19.3");
    }
}
