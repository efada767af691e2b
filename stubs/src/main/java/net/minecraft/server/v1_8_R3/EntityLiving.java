// Stand-in for the 1.8.8 server's living entity: its equipment.
package net.minecraft.server.v1_8_R3;

public class EntityLiving extends Entity {
    private final ItemStack[] equipment = new ItemStack[5];

    public EntityLiving(World world) {
        super(world);
    }

    public void setEquipment(int slot, ItemStack item) {
        this.equipment[slot] = item;
    }
}
