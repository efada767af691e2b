// Stand-in for the server's entity equipment packet (1.19 names): the entity id and its slots with the server items put in them.
package net.minecraft.network.protocol.game;

import java.util.List;

import com.mojang.datafixers.util.Pair;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.EnumItemSlot;
import net.minecraft.world.item.ItemStack;

public record PacketPlayOutEntityEquipment(int id, List<Pair<EnumItemSlot, ItemStack>> slots) implements Packet<Object> {
}
