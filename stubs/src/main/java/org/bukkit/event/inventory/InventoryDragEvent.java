// Stand-in for Bukkit's InventoryDragEvent: items spread over several raw slots of an open view.
package org.bukkit.event.inventory;

import java.util.Set;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;

public class InventoryDragEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final InventoryView view;
    private final Set<Integer> rawSlots;
    private boolean cancel;

    public InventoryDragEvent(InventoryView view, Set<Integer> rawSlots) {
        this.view = view;
        // Kept as given, so callers can change it; Bukkit's getRawSlots returns an unmodifiable
        // set.
        this.rawSlots = rawSlots;
    }

    public InventoryView getView() {
        return this.view;
    }

    public HumanEntity getWhoClicked() {
        return this.view.getPlayer();
    }

    public Set<Integer> getRawSlots() {
        return this.rawSlots;
    }

    @Override
    public boolean isCancelled() {
        return this.cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
