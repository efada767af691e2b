// Stand-in for the server's entity equipment packet (1.19 names).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.EnumItemSlot;

import org.bukkit.inventory.ItemStack;

public record PacketPlayOutEntityEquipment(int id, EnumItemSlot slot, ItemStack item) implements Packet<Object> {
}
