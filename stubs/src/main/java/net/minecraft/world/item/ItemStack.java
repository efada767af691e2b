// Stand-in for the server's item stack (1.19 names): the Bukkit item it copies.
package net.minecraft.world.item;

public record ItemStack(org.bukkit.inventory.ItemStack item) {
}
