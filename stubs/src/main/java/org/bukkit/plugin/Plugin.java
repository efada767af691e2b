// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    PluginDescriptionFile getDescription();

    boolean isEnabled();

    void onLoad();
}
