/*
 * Sends clicks, drags and closes in a player's open menu inventory to the Menu that PlayerData
 * holds for that player. Events in any other inventory are ignored, found by comparing the top
 * inventory with the menu's own by identity. DragAndDrop menus may move items in slots 0 to 51;
 * every other menu cancels all item movement.
 */
package me.PM2.AdvancedCrates.gui;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;

public class MenuListener implements Listener {
    private final MonthlyCrate plugin;

    public MenuListener(MonthlyCrate plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        Menu menu = PlayerData.getOrCreate(this.plugin, event.getWhoClicked().getUniqueId()).getMenu();
        if (menu == null || menu.getInventoryBuilder() == null || event.getView().getTopInventory() != menu.getInventoryBuilder().getInventory()) {
            return;
        }
        int slot = event.getRawSlot();
        // A raw slot outside the top inventory is in the player's own inventory, or below zero for
        // a click outside the window. Such clicks reach no handler and are cancelled unless the
        // menu is DragAndDrop.
        if (slot < 0 || slot >= event.getView().getTopInventory().getSize()) {
            event.setCancelled(!(menu instanceof DragAndDrop));
            return;
        }
        // The click still reaches handleSlotClick even when the item is allowed to move, so a
        // DragAndDrop menu can react to it.
        event.setCancelled(!(menu instanceof DragAndDrop && slot < 52));
        menu.handleSlotClick(slot);
    }

    @EventHandler
    public void onDrag(InventoryDragEvent event) {
        Menu menu = PlayerData.getOrCreate(this.plugin, event.getWhoClicked().getUniqueId()).getMenu();
        if (menu == null || menu.getInventoryBuilder() == null || event.getView().getTopInventory() != menu.getInventoryBuilder().getInventory()) {
            return;
        }
        for (int slot : event.getRawSlots()) {
            // One protected slot in the drag cancels the whole drag. Slots at or past the top
            // inventory's size are the player's own, and are left free in DragAndDrop menus.
            if (!(menu instanceof DragAndDrop) || (slot >= 52 && slot < event.getView().getTopInventory().getSize())) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        PlayerData data = PlayerData.getOrCreate(this.plugin, event.getPlayer().getUniqueId());
        Menu menu = data.getMenu();
        if (menu == null || menu.isWaitingForInput() || menu.getInventoryBuilder() == null || event.getView().getTopInventory() != menu.getInventoryBuilder().getInventory()) {
            return;
        }
        // The menu is unregistered before onClose, so anything it opens from there registers
        // itself afresh.
        data.setMenu(null);
        menu.onClose();
    }
}
