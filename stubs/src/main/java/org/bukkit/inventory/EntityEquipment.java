// Stand-in for Bukkit's EntityEquipment: the helmet a living entity wears; the rest only taken.
package org.bukkit.inventory;

public class EntityEquipment {
    private ItemStack helmet;

    private static ItemStack orAir(ItemStack item) {
        return item == null ? new ItemStack(org.bukkit.Material.AIR) : item.clone();
    }

    public ItemStack getHelmet() {
        return orAir(this.helmet);
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }

    public void setChestplate(ItemStack chestplate) {
    }

    public void setLeggings(ItemStack leggings) {
    }

    public void setBoots(ItemStack boots) {
    }

    public void setItemInMainHand(ItemStack item) {
    }
}
