// Stand-in for CraftBukkit 1.10.2's entity (a server version the stand-in server does not run): its server entity.
package org.bukkit.craftbukkit.v1_10_R1.entity;

import net.minecraft.server.v1_10_R1.Entity;

public abstract class CraftEntity implements org.bukkit.entity.Entity {
    public abstract Entity getHandle();
}
