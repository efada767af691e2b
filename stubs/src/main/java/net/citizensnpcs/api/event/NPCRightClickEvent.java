// Stand-in for Citizens' NPCRightClickEvent: a player right-clicked a spawned NPC.
package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Extends Event directly, unlike Citizens, where it comes through its NPC click event class.
 */
public class NPCRightClickEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final NPC npc;
    private final Player clicker;
    private boolean cancel;

    public NPCRightClickEvent(NPC npc, Player clicker) {
        this.npc = npc;
        this.clicker = clicker;
    }

    public NPC getNPC() {
        return this.npc;
    }

    public Player getClicker() {
        return this.clicker;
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
