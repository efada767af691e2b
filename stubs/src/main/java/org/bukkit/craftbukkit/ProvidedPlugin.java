// Stand-in for a plug-in the host provides beside the loaded jar (Citizens, PlaceholderAPI), listed as enabled.
package org.bukkit.craftbukkit;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class ProvidedPlugin implements Plugin {
    private final PluginDescriptionFile description;

    public ProvidedPlugin(String name) {
        this.description = new PluginDescriptionFile(new ByteArrayInputStream(("name: " + name + "\nversion: '1.0'\nmain: " + ProvidedPlugin.class.getName() + "\n").getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public String getName() {
        return this.description.getName();
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return this.description;
    }

    @Override
    public boolean isEnabled() {
        // Fixed at true with no enable step, whereas a JavaPlugin reports false until the plugin
        // manager enables it.
        return true;
    }

    @Override
    public void onLoad() {
    }
}
