/*
 * Loads a YAML file from disk into this configuration, optionally seeding it first from a
 * same-named resource bundled with the plugin or creating an empty file. saveConfig writes it back
 * unless loading failed.
 */
package me.PM2.AdvancedCrates.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class SimpleConfig extends YamlConfiguration {
    private final File file;
    /**
     * Set when preparing or reading the file failed; it blocks saving, so the unloaded, empty
     * contents are not written over the file on disk.
     */
    private boolean loadFailed;

    public SimpleConfig(String path, boolean create, boolean copyDefaults) {
        this.file = new File(path);
        try {
            // Seeding is tried first, so a bundled default takes precedence over an empty file;
            // only the file name, not its folders, is used to find the resource.
            if (!this.file.exists() && copyDefaults) {
                try (InputStream in = MonthlyCrate.getInstance().getResource(this.file.getName())) {
                    if (in != null) {
                        this.file.getAbsoluteFile().getParentFile().mkdirs();
                        Files.copy(in, this.file.toPath());
                    }
                }
            }
            // Reached when no resource matched or seeding was off; without either flag a missing
            // file leaves the configuration empty, and a later save creates the file.
            if (!this.file.exists() && create) {
                this.file.getAbsoluteFile().getParentFile().mkdirs();
                this.file.createNewFile();
            }
            if (this.file.exists()) {
                this.load(this.file);
            }
        } catch (IOException | InvalidConfigurationException ex) {
            this.loadFailed = true;
            Bukkit.getLogger().severe("Could not load " + this.file + ": " + ex.getMessage());
        }
    }

    public void saveConfig() {
        if (this.loadFailed) {
            return;
        }
        try {
            this.save(this.file);
        } catch (IOException ex) {
            Bukkit.getLogger().severe("Could not save " + this.file + ": " + ex.getMessage());
        }
    }
}
