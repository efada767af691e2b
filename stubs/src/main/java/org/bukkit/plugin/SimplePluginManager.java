// Stand-in for Bukkit's SimplePluginManager: loaded plug-ins, and events handed to the handler lists.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPluginLoader;

public final class SimplePluginManager implements PluginManager {
    private final Server server;
    private final SimpleCommandMap commandMap;
    private final List<Plugin> plugins = new ArrayList<>();

    public SimplePluginManager(Server server, SimpleCommandMap commandMap) {
        this.server = server;
        this.commandMap = commandMap;
    }

    public void addPlugin(Plugin plugin) {
        this.plugins.add(plugin);
    }

    @Override
    public Plugin getPlugin(String name) {
        return this.plugins.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public Plugin[] getPlugins() {
        return this.plugins.toArray(new Plugin[0]);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    @Override
    public void callEvent(Event event) {
        // Unlike Bukkit, this does not reject an event fired on the wrong thread for its async
        // flag.
        for (RegisteredListener registered : event.getHandlers().getRegisteredListeners()) {
            try {
                registered.callEvent(event);
            } catch (Exception ex) {
                this.server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + registered.getPlugin().getName(), ex.getCause() == null ? ex : ex.getCause());
            }
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only the listener class's own methods count, and disabled plug-ins are accepted; Bukkit
        // also registers inherited public handlers and rejects disabled plug-ins.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.getAnnotation(EventHandler.class) == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                continue;
            }
            getHandlerList(method.getParameterTypes()[0]).register(new RegisteredListener(listener, method, plugin));
        }
    }

    private HandlerList getHandlerList(Class<?> type) {
        for (Class<?> c = type; c != null && c != Event.class; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod("getHandlerList");
                method.setAccessible(true);
                return (HandlerList) method.invoke(null);
            } catch (NoSuchMethodException ignored) {
                // look further up
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
        }
        throw new IllegalArgumentException("Unable to find handler list for event " + type.getName() + ". Static getHandlerList method required!");
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            JavaPluginLoader.enablePlugin(plugin);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        // Only listeners are dropped; Bukkit also cancels the plug-in's scheduled tasks and
        // unregisters its services.
        if (plugin.isEnabled()) {
            JavaPluginLoader.disablePlugin(plugin);
            HandlerList.unregisterAll(plugin);
        }
    }
}
