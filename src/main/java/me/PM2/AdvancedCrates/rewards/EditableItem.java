/*
 * Declares the editing operations on a reward item: reading and replacing its ItemStack, changing
 * name, lore, enchantments, potion effects, flags, colour and amount, and producing an ItemBuilder
 * through buildItem. The interface fixes only signatures, so what reset or buildItem's reset flag
 * restore is left to each implementing class.
 */
package me.PM2.AdvancedCrates.rewards;

import java.util.List;

import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public interface EditableItem {
    ItemStack getItem();

    void setItem(ItemStack item);

    EditableItem withName(String name);

    String getFormattedName(boolean fullColourSupport);

    void reset();

    void removeEnchantments();

    void clearLore();

    String getTitle();

    List<CompressedEnchantment> getEnchantments();

    List<CompressedPotionEffect> getPotionEffects();

    List<String> getLore();

    List<ItemFlag> getItemFlags();

    RGBColor getColor();

    void setColor(RGBColor color);

    boolean isGlowing();

    void addItemFlag(ItemFlag flag);

    int getAmount();

    boolean isUnbreakable();

    void clearEnchantments();

    void setAmount(int amount);

    void clearPotionEffects();

    ItemBuilder buildItem(boolean reset);

    void removeItemFlag(ItemFlag flag);

    void clearItemFlags();

    void clearName();
}
