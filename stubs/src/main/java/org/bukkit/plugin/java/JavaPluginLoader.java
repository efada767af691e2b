// Stand-in for Bukkit's JavaPluginLoader: reads plugin.yml from a jar, creates its main class, enables and disables it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarFile;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.SimplePluginManager;

public final class JavaPluginLoader {
    static Pending pending;

    private JavaPluginLoader() {
    }

    static final class Pending {
        final Server server;
        final PluginDescriptionFile description;
        final File dataFolder;
        final File file;

        Pending(Server server, PluginDescriptionFile description, File dataFolder, File file) {
            this.server = server;
            this.description = description;
            this.dataFolder = dataFolder;
            this.file = file;
        }
    }

    public static Plugin loadPlugin(Server server, File jar, File pluginsFolder) throws Exception {
        PluginDescriptionFile description;
        // Without plugin.yml, getEntry gives null and this fails with NullPointerException; Bukkit
        // throws InvalidDescriptionException.
        try (JarFile jarFile = new JarFile(jar); InputStream in = jarFile.getInputStream(jarFile.getEntry("plugin.yml"))) {
            description = new PluginDescriptionFile(in);
        }
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, JavaPluginLoader.class.getClassLoader());
        Class<?> main = Class.forName(description.getMain(), true, loader);
        pending = new Pending(server, description, new File(pluginsFolder, description.getName()), jar);
        try {
            JavaPlugin plugin = main.asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
            ((SimplePluginManager) server.getPluginManager()).addPlugin(plugin);
            return plugin;
        } finally {
            pending = null;
        }
    }

    /**
     * Exceptions from onEnable reach the caller here; Bukkit logs them and also fires
     * PluginEnableEvent.
     */
    public static void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
    }

    public static void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
    }
}
