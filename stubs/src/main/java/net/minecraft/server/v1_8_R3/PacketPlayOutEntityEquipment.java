// Stand-in for the 1.8.8 server's entity equipment packet.
package net.minecraft.server.v1_8_R3;

public record PacketPlayOutEntityEquipment(int id, int slot, ItemStack item) implements Packet<Object> {
}
