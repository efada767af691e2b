/*
 * Drops a reward item into the world and decorates it with a glow and small, invisible,
 * gravity-free armor-stand labels. The labels sit at fixed heights above the item and show its
 * lore, its name and its amount.
 */
package me.PM2.AdvancedCrates.animations.reveal;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

class ItemEffects {
    Item spawnItem(Location location, ItemStack stack, boolean pickup, boolean still) {
        Item item = location.getWorld().dropItem(location, stack);
        // A pickup delay of Integer.MAX_VALUE keeps the item from being picked up, while 0 allows
        // pickup at once.
        item.setPickupDelay(pickup ? 0 : Integer.MAX_VALUE);
        if (still) {
            // Zero velocity overrides any motion the drop starts with, so the item stays where it
            // was dropped.
            item.setVelocity(new Vector(0, 0, 0));
        }
        return item;
    }

    /**
     * Labels stack above the item at 0.35 for lore, 0.6 for the name and 0.85 for the amount.
     */
    ArmorStands createNameTag(Item item) {
        return this.tag(item, 0.6, nameOf(item.getItemStack()));
    }

    ArmorStands createLoreTag(Item item) {
        ItemMeta meta = item.getItemStack().getItemMeta();
        // Lore lines are joined with spaces into one label; missing meta or missing lore gives
        // empty text.
        return this.tag(item, 0.35, meta != null && meta.hasLore() ? String.join(" ", meta.getLore()) : "");
    }

    ArmorStands createInfoTag(Item item) {
        return this.tag(item, 0.85, "x" + item.getItemStack().getAmount());
    }

    Item createGlow(Item item) {
        item.setGlowing(true);
        return item;
    }

    private ArmorStands tag(Item item, double height, String text) {
        // The first setCustomName argument is false for empty text, e.g. the lore label of an item
        // without lore.
        return new ArmorStands(new ArmorStandBuilder(item.getLocation().add(0.0, height, 0.0)).makeInvisible().disableGravity().makeSmall().setCustomName(!text.isEmpty(), text).build());
    }

    private static String nameOf(ItemStack stack) {
        ItemMeta meta = stack.getItemMeta();
        // Falls back to Utils.getItemName when the item has no custom display name.
        return meta != null && meta.hasDisplayName() ? meta.getDisplayName() : Utils.getItemName(stack);
    }
}
