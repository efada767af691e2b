// Stand-in for Bukkit's HandlerList: the listeners registered for one event class, in priority order.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
    private static final List<HandlerList> allLists = new ArrayList<>();
    private final List<RegisteredListener> handlers = new ArrayList<>();

    public HandlerList() {
        allLists.add(this);
    }

    public synchronized void register(RegisteredListener listener) {
        // Duplicates are kept here; Bukkit throws IllegalStateException when the same registered
        // listener is added twice.
        this.handlers.add(listener);
        this.handlers.sort(Comparator.comparing(RegisteredListener::getPriority));
    }

    public synchronized RegisteredListener[] getRegisteredListeners() {
        return this.handlers.toArray(new RegisteredListener[0]);
    }

    public static void unregisterAll(Listener listener) {
        for (HandlerList list : allLists) {
            synchronized (list) {
                list.handlers.removeIf(registered -> registered.getListener() == listener);
            }
        }
    }

    public static void unregisterAll(Plugin plugin) {
        for (HandlerList list : allLists) {
            synchronized (list) {
                list.handlers.removeIf(registered -> registered.getPlugin() == plugin);
            }
        }
    }
}
