// Stand-in for Bukkit's EntityEquipment: what a living entity wears and holds.
package org.bukkit.inventory;

public class EntityEquipment {
    private ItemStack helmet;
    private ItemStack chestplate;
    private ItemStack leggings;
    private ItemStack boots;
    private ItemStack mainHand;

    private static ItemStack orAir(ItemStack item) {
        return item == null ? new ItemStack(org.bukkit.Material.AIR) : item.clone();
    }

    public ItemStack getHelmet() {
        return orAir(this.helmet);
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }

    public ItemStack getChestplate() {
        return orAir(this.chestplate);
    }

    public void setChestplate(ItemStack chestplate) {
        this.chestplate = chestplate;
    }

    public ItemStack getLeggings() {
        return orAir(this.leggings);
    }

    public void setLeggings(ItemStack leggings) {
        this.leggings = leggings;
    }

    public ItemStack getBoots() {
        return orAir(this.boots);
    }

    public void setBoots(ItemStack boots) {
        this.boots = boots;
    }

    public ItemStack getItemInMainHand() {
        return orAir(this.mainHand);
    }

    public void setItemInMainHand(ItemStack item) {
        this.mainHand = item;
    }
}
