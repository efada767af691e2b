// Stand-in for Bukkit's JavaPlugin: a plug-in's folder, jar, description and enabled state, set up by JavaPluginLoader.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private final Server server;
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final File file;
    private final Logger logger;
    private boolean enabled;

    public JavaPlugin() {
        JavaPluginLoader.Pending pending = JavaPluginLoader.pending;
        if (pending == null) {
            throw new IllegalStateException("JavaPlugin requires " + JavaPluginLoader.class.getName());
        }
        this.server = pending.server;
        this.description = pending.description;
        this.dataFolder = pending.dataFolder;
        this.file = pending.file;
        // No name prefix is added to messages, unlike Bukkit's PluginLogger.
        this.logger = Logger.getLogger(this.description.getName());
        this.logger.setParent(this.server.getLogger());
    }

    @Override
    public final String getName() {
        return this.description.getName();
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return this.description;
    }

    public final File getDataFolder() {
        return this.dataFolder;
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    protected File getFile() {
        return this.file;
    }

    public final Server getServer() {
        return this.server;
    }

    public Logger getLogger() {
        return this.logger;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    protected final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    @Override
    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        // Returns the first loaded plug-in that is an instance of clazz; Bukkit finds it through
        // the class loader of clazz instead.
        for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
            if (clazz.isInstance(plugin)) {
                return clazz.cast(plugin);
            }
        }
        throw new IllegalArgumentException(clazz + " is not provided by a loaded plug-in");
    }
}
