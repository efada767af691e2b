// Stand-in for Bukkit's InventoryView: what a player has open.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryView {
    private final Inventory top;
    private final HumanEntity player;

    /**
     * Bukkit's InventoryView has no such constructor.
     */
    public InventoryView(Inventory top, HumanEntity player) {
        this.top = top;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return this.top;
    }

    public HumanEntity getPlayer() {
        return this.player;
    }
}
