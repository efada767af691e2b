// Stand-in for Bukkit's EntityEquipment.
package org.bukkit.inventory;

public interface EntityEquipment {
    ItemStack getHelmet();

    void setHelmet(ItemStack helmet);

    void setChestplate(ItemStack chestplate);

    void setLeggings(ItemStack leggings);

    void setBoots(ItemStack boots);

    void setItemInMainHand(ItemStack item);

    void setItemInOffHand(ItemStack item);
}
