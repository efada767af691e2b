// Stand-in for CraftBukkit's entity equipment: the helmet a living entity wears; the rest only taken.
package org.bukkit.craftbukkit.v1_19_R2.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class CraftEntityEquipment implements EntityEquipment {
    private ItemStack helmet;

    @Override
    public ItemStack getHelmet() {
        return this.helmet == null ? new ItemStack(Material.AIR) : this.helmet.clone();
    }

    @Override
    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }

    /**
     * This and the setters below drop their item, whereas CraftBukkit equips it on the entity.
     */
    @Override
    public void setChestplate(ItemStack chestplate) {
    }

    @Override
    public void setLeggings(ItemStack leggings) {
    }

    @Override
    public void setBoots(ItemStack boots) {
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
    }

    @Override
    public void setItemInOffHand(ItemStack item) {
    }
}
