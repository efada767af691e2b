// Stand-in for Bukkit's ItemStack: a material, an amount and its meta.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_19_R2.inventory.CraftMetaItem;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return this.type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return this.amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Always 64 here; Bukkit takes the limit from the material, so a sword gives 1.
     */
    public int getMaxStackSize() {
        return 64;
    }

    public boolean hasItemMeta() {
        return this.meta != null && !this.meta.equals(CraftMetaItem.forType(this.type));
    }

    public ItemMeta getItemMeta() {
        return this.meta == null ? CraftMetaItem.forType(this.type) : this.meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    public boolean isSimilar(ItemStack stack) {
        return stack != null && stack.type == this.type && Objects.equals(getItemMeta(), stack.getItemMeta());
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = this.meta == null ? null : this.meta.clone();
            copy.enchantments = new HashMap<>(this.enchantments);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ItemStack && ((ItemStack) obj).amount == this.amount && isSimilar((ItemStack) obj);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.type, this.amount, getItemMeta());
    }

    @Override
    public String toString() {
        return "ItemStack{" + this.type + " x " + this.amount + (hasItemMeta() ? ", " + this.meta : "") + "}";
    }

    /**
     * Kept apart from the meta and ignored by equals, isSimilar and hashCode; Bukkit keeps
     * enchantments in the meta, where they count.
     */
    private Map<Enchantment, Integer> enchantments = new HashMap<>();

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        this.enchantments.put(enchantment, level);
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return new HashMap<>(this.enchantments);
    }

    public int removeEnchantment(Enchantment enchantment) {
        Integer level = this.enchantments.remove(enchantment);
        return level == null ? 0 : level;
    }
}
