// Stand-in for the NBT-API copy's NBTItem: string tags kept on a copy of the item.
package de.tr7zw.advancedcrates.nbtapi;

import org.bukkit.craftbukkit.v1_19_R2.inventory.CraftMetaItem;
import org.bukkit.inventory.ItemStack;

public class NBTItem {
    private final ItemStack item;

    public NBTItem(ItemStack item) {
        this.item = item.clone();
    }

    public void setString(String key, String value) {
        CraftMetaItem meta = (CraftMetaItem) this.item.getItemMeta();
        meta.getTags().put(key, value);
        this.item.setItemMeta(meta);
    }

    /**
     * Stored as text through setString, unlike NBT-API, which writes a typed double tag.
     */
    public void setDouble(String key, Double value) {
        this.setString(key, String.valueOf(value));
    }

    public void setLong(String key, Long value) {
        this.setString(key, String.valueOf(value));
    }

    public ItemStack getItem() {
        return this.item.clone();
    }
}
