// Stand-in for CraftBukkit's lightning strike entity.
package org.bukkit.craftbukkit.v1_19_R2.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_19_R2.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;

/**
 * A lightning entity at a location, typed LIGHTNING.
 */
public class CraftLightningStrike extends CraftEntity implements LightningStrike {
    public CraftLightningStrike(CraftWorld world, Location location) {
        super(world, location, EntityType.LIGHTNING);
    }
}
