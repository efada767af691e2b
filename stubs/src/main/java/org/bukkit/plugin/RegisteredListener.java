// Stand-in for Bukkit's RegisteredListener: one @EventHandler method of a listener.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class RegisteredListener {
    private final Listener listener;
    private final Method method;
    private final Plugin plugin;

    public RegisteredListener(Listener listener, Method method, Plugin plugin) {
        this.listener = listener;
        this.method = method;
        this.plugin = plugin;
        method.setAccessible(true);
    }

    public Listener getListener() {
        return this.listener;
    }

    public Plugin getPlugin() {
        return this.plugin;
    }

    public EventPriority getPriority() {
        return this.method.getAnnotation(EventHandler.class).priority();
    }

    /**
     * Throws the reflection exceptions directly, where Bukkit wraps a handler's failure in
     * EventException.
     */
    public void callEvent(Event event) throws InvocationTargetException, IllegalAccessException {
        if (!this.method.getParameterTypes()[0].isInstance(event)) {
            return;
        }
        if (event instanceof Cancellable && ((Cancellable) event).isCancelled() && this.method.getAnnotation(EventHandler.class).ignoreCancelled()) {
            return;
        }
        this.method.invoke(this.listener, event);
    }
}
