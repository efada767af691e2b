/*
 * Ties one YAML file in the plugin's data folder to an in-memory configuration. setup makes the
 * folders, copies the bundled resource if the file is missing, creates an empty file if it is
 * still missing, and loads it, each step switched by a constructor flag. save writes the
 * configuration back unless the load failed. setup must run before getConfiguration holds the
 * file's contents.
 */
package me.PM2.AdvancedCrates.files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileHandler {
    private final MonthlyCrate plugin;
    private final String fileName;
    private final String folder;
    private final boolean copyDefaults;
    private final boolean create;
    private final boolean load;
    /**
     * Set only when the file exists but could not be parsed. It stops save from replacing that
     * file with the empty configuration.
     */
    private boolean loadFailed;
    private FileConfiguration configuration = new YamlConfiguration();

    public FileHandler(MonthlyCrate plugin, String fileName, String folder, boolean copyDefaults, boolean create, boolean load) {
        this.plugin = plugin;
        this.fileName = fileName;
        this.folder = folder;
        this.copyDefaults = copyDefaults;
        this.create = create;
        this.load = load;
    }

    public void setup() {
        File file = new File(this.plugin.getDataFolder(), this.getFileName());
        try {
            file.getParentFile().mkdirs();
            // The copy runs only when the file is absent, so the user's edits are never replaced
            // by the bundled defaults. With no bundled resource of that name nothing is copied.
            if (!file.exists() && this.copyDefaults) {
                try (InputStream in = this.plugin.getResource(this.fileName)) {
                    if (in != null) {
                        Files.copy(in, file.toPath());
                    }
                }
            }
            // This check comes after the copy, so an empty file is made only when no default could
            // be copied.
            if (!file.exists() && this.create) {
                file.createNewFile();
            }
            if (this.load && file.exists()) {
                this.configuration.load(file);
            }
        } catch (IOException ex) {
            this.plugin.getLogger().severe("Could not create " + file + ": " + ex.getMessage());
        } catch (InvalidConfigurationException ex) {
            this.loadFailed = true;
            this.plugin.getLogger().severe("Could not load " + file + ": " + ex.getMessage());
        }
    }

    public void save() {
        if (this.loadFailed) {
            return;
        }
        File file = new File(this.plugin.getDataFolder(), this.getFileName());
        try {
            this.configuration.save(file);
        } catch (IOException ex) {
            this.plugin.getLogger().severe("Could not save " + file + ": " + ex.getMessage());
        }
    }

    /**
     * With folder "crates" and name "gold.yml" this gives "crates" + separator + "gold.yml". An
     * empty folder gives the bare name.
     */
    public String getFileName() {
        return this.folder.isEmpty() ? this.fileName : this.folder + File.separator + this.fileName;
    }

    public FileConfiguration getConfiguration() {
        return this.configuration;
    }
}
