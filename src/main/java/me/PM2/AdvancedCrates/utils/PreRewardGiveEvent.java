/*
 * Lets listeners cancel a reward before it is given to the player. All instances share one static
 * handler list for Bukkit's registration.
 */
package me.PM2.AdvancedCrates.utils;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PreRewardGiveEvent extends Event implements Cancellable {

    private static final HandlerList handlerList = new HandlerList();

    private final Player player;
    /**
     * Package-private, so classes in this package can change it without going through
     * setCancelled.
     */
    boolean cancelled = false;

    public PreRewardGiveEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }

    public static HandlerList getHandlerList() {
        return handlerList;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

}
