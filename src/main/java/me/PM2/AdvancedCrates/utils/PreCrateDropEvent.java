/*
 * Describes a crate's reward items about to reach a player, and lets listeners cancel that. The
 * constructor's flag sets exactly one of dropped or suppressed. The static handler list is shared
 * by every instance, as Bukkit's event lookup requires.
 */
package me.PM2.AdvancedCrates.utils;

import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class PreCrateDropEvent extends Event implements Cancellable {

    private static final HandlerList handlerList = new HandlerList();

    private Player player = null;
    private List<ItemStack> items;
    private boolean dropped = false;
    private boolean suppressed = false;
    private boolean cancelled = false;

    public PreCrateDropEvent(Player player, List<ItemStack> rewards, boolean dropped) {
        this.player = player;
        this.items = rewards;
        // Dropped and suppressed are never both true or both false.
        if (dropped) {
            this.dropped = true;
        } else {
            this.suppressed = true;
        }
    }

    public PreCrateDropEvent(Player player, ItemStack reward, boolean dropped) {
        // Arrays.asList gives a fixed-size list, so add or remove on getItems throws here.
        this(player, Arrays.asList(new ItemStack[]{reward}), dropped);
    }

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    public boolean isSuppressed() {
        return suppressed;
    }

    public boolean isDropped() {
        return dropped;
    }

    /**
     * Returns the caller's list itself, so listener edits reach whoever built the event.
     */
    public List<ItemStack> getItems() {
        return items;
    }

}
