// Stand-in for Bukkit's InventoryView: what a player has open.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {
    private final Inventory top;
    private final Player player;
    private final String title;

    public InventoryView(Inventory top, Player player, String title) {
        this.top = top;
        this.player = player;
        this.title = title;
    }

    public Inventory getTopInventory() {
        return this.top;
    }

    public Inventory getBottomInventory() {
        return this.player.getInventory();
    }

    public Player getPlayer() {
        return this.player;
    }

    public String getTitle() {
        return this.title;
    }
}
