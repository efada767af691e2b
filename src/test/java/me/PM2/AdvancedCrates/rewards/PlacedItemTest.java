/*
 * Checks that an ItemStack taken from getItemStack before setItemStack follows later changes: the
 * placed item's type and amount, and a name set afterwards.
 */
package me.PM2.AdvancedCrates.rewards;

import static org.junit.jupiter.api.Assertions.assertEquals;

import me.PM2.AdvancedCrates.StandInServer;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class PlacedItemTest {
    static {
        StandInServer.world.getName();
    }

    @Test
    void theItemTakenBeforePlacingShowsThePlacedItemAndResetKeepsIt() {
        SaveableItemBuilder saveable = new SaveableItemBuilder(new ItemStack(Material.STONE));
        ItemStack shown = saveable.getItemStack();
        ItemStack placed = new ItemStack(Material.PAPER, 3);
        saveable.setItemStack(placed);
        saveable.withName("Gem");
        assertEquals(Material.PAPER, shown.getType());
        assertEquals(3, shown.getAmount());
        assertEquals("Gem", shown.getItemMeta().getDisplayName());
        // reset returns to the placed PAPER item, not the STONE passed to the constructor, and
        // clears the name.
        saveable.reset();
        assertEquals(Material.PAPER, shown.getType());
        assertEquals(false, shown.getItemMeta().hasDisplayName());
    }
}
