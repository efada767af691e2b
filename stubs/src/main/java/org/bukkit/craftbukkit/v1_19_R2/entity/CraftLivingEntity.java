// Stand-in for CraftBukkit's living entity: its equipment.
package org.bukkit.craftbukkit.v1_19_R2.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_19_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R2.inventory.CraftEntityEquipment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EntityEquipment;

/**
 * Each living entity gets its own equipment object when it is built.
 */
public abstract class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private final EntityEquipment equipment = new CraftEntityEquipment();

    protected CraftLivingEntity(CraftWorld world, Location location, EntityType type) {
        super(world, location, type);
    }

    @Override
    public EntityEquipment getEquipment() {
        return this.equipment;
    }
}
