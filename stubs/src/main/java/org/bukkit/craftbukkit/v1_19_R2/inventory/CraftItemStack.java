// Stand-in for CraftBukkit's item stack helper (v1_19_R2): the server copy of a Bukkit item.
package org.bukkit.craftbukkit.v1_19_R2.inventory;

import net.minecraft.world.item.ItemStack;

public class CraftItemStack {
    public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack item) {
        return new ItemStack(item == null ? null : item.clone());
    }
}
