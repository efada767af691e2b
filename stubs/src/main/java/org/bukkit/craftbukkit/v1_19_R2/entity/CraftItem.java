// Stand-in for CraftBukkit's dropped item entity.
package org.bukkit.craftbukkit.v1_19_R2.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_19_R2.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {
    private final ItemStack item;

    public CraftItem(CraftWorld world, Location location, ItemStack item) {
        super(world, location, EntityType.DROPPED_ITEM);
        this.item = item.clone();
    }

    @Override
    public ItemStack getItemStack() {
        return this.item.clone();
    }

    /**
     * Ignored, where CraftBukkit sets the item's pickup delay.
     */
    @Override
    public void setPickupDelay(int delay) {
    }
}
