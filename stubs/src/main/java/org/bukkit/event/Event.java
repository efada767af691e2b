// Stand-in for Bukkit's Event.
package org.bukkit.event;

public abstract class Event {
    public Event() {
    }

    /**
     * Ignores isAsync; Bukkit keeps it for isAsynchronous.
     */
    public Event(boolean isAsync) {
    }

    public String getEventName() {
        return getClass().getSimpleName();
    }

    public abstract HandlerList getHandlers();
}
