// Stand-in for Bukkit's InventoryView: what a player has open.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {
    private final Inventory top;
    private final Player player;

    public InventoryView(Inventory top, Player player) {
        this.top = top;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return this.top;
    }

    public Player getPlayer() {
        return this.player;
    }
}
