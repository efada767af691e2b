// Stand-in for the server's living entity (1.19 names).
package net.minecraft.world.entity;

import org.bukkit.craftbukkit.v1_19_R2.entity.CraftEntity;

public class EntityLiving extends Entity {
    public EntityLiving(CraftEntity bukkitEntity) {
        super(bukkitEntity);
    }
}
