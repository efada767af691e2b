// Stand-in for the 1.8.8 server's item stack: the Bukkit item it copies.
package net.minecraft.server.v1_8_R3;

public record ItemStack(org.bukkit.inventory.ItemStack item) {
}
