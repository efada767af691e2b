// Stand-in for the server's armor stand (1.19 names): made at a place in a world, not added to it.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.level.World;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_19_R2.entity.CraftArmorStand;

public class EntityArmorStand extends EntityLiving {
    public EntityArmorStand(World world, double x, double y, double z) {
        super(new CraftArmorStand(world.getWorld(), new Location(world.getWorld(), x, y, z)));
    }
}
