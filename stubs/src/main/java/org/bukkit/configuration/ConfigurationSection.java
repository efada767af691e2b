// Stand-in for Bukkit's ConfigurationSection.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

/**
 * Declares part of Bukkit's ConfigurationSection: keys, typed getters, setting and subsections.
 */
public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    boolean contains(String path);

    boolean isSet(String path);

    Object get(String path);

    Object get(String path, Object def);

    void set(String path, Object value);

    String getString(String path);

    String getString(String path, String def);

    int getInt(String path);

    double getDouble(String path);

    long getLong(String path);

    boolean getBoolean(String path);

    List<String> getStringList(String path);

    boolean isConfigurationSection(String path);

    ConfigurationSection getConfigurationSection(String path);

    ConfigurationSection createSection(String path);

    int getInt(String path, int def);
}
