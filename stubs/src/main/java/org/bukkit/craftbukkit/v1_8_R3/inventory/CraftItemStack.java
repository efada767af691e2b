// Stand-in for CraftBukkit 1.8.8's item stack helper: the server copy of a Bukkit item.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import net.minecraft.server.v1_8_R3.ItemStack;

public class CraftItemStack {
    public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack item) {
        return new ItemStack(item == null ? null : item.clone());
    }
}
