/*
 * Fills the plugin's shared settings, messages, crates and pouches from the files in the data
 * folder, and writes settings and messages back. reset empties everything that reload fills, so a
 * full reload runs reset and then reload, as Menu.reload does. update saves the in-memory settings
 * and messages over the files on disk.
 */
package me.PM2.AdvancedCrates.files;

import java.io.File;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.cratesHandler.Pouch;

import org.bukkit.configuration.file.FileConfiguration;

public class FileManager {
    private final MonthlyCrate plugin;

    public FileManager(MonthlyCrate plugin) {
        this.plugin = plugin;
    }

    public void reset() {
        MonthlyCrate.settings.clear();
        MonthlyCrate.intSettings.clear();
        MonthlyCrate.listSettings.clear();
        this.plugin.getMessages().clear();
        this.plugin.getMessageLists().clear();
        // Displays are hidden while the crates are still registered; clearing the list first would
        // leave them shown with no crate to hide them.
        MonthlyCrate.getCrateManager().getCrates().forEach(Crate::hideDisplay);
        MonthlyCrate.getCrateManager().clearCrates();
        MonthlyCrate.getPouchManager().clearPouches();
    }

    public void reload() {
        FileHandler config = new FileHandler(this.plugin, "config.yml", "", true, true, true);
        config.setup();
        // Walks every key at every depth. An integer leaf such as "a.b" = 3 lands in intSettings
        // and also in settings. A list lands in listSettings as strings and also in settings. A
        // section such as "a" lands in neither.
        for (String key : config.getConfiguration().getKeys(true)) {
            Object value = config.getConfiguration().get(key);
            if (value instanceof Integer) {
                MonthlyCrate.intSettings.put(key, (Integer) value);
            } else if (value instanceof List) {
                MonthlyCrate.listSettings.put(key, config.getConfiguration().getStringList(key));
            }
            if (!config.getConfiguration().isConfigurationSection(key)) {
                MonthlyCrate.settings.put(key, value);
            }
        }
        FileDataLoader settings = new FileDataLoader(config);
        // Read through FileDataLoader, passing false and 32 as the fallbacks.
        MonthlyCrate.debug = settings.getBoolean("debug", false);
        MonthlyCrate.viewDistance = settings.getInt("view-distance", 32);
        FileHandler messages = new FileHandler(this.plugin, "messages.yml", "", true, true, true);
        messages.setup();
        FileConfiguration messageFile = messages.getConfiguration();
        // List messages go to the message lists. Every other leaf is stored as a string. Sections
        // are skipped.
        for (String key : messageFile.getKeys(true)) {
            if (messageFile.get(key) instanceof List) {
                this.plugin.getMessageLists().put(key, messageFile.getStringList(key));
            } else if (!messageFile.isConfigurationSection(key)) {
                this.plugin.getMessages().put(key, messageFile.getString(key));
            }
        }
        for (File file : this.listFiles("crates")) {
            // Drops the four characters of ".yml", so "gold.yml" becomes the crate "gold". The
            // filter in listFiles guarantees that suffix.
            String name = file.getName().substring(0, file.getName().length() - 4);
            MonthlyCrate.getCrateManager().addCrate(new Crate(name, new SimpleConfig(file.getPath(), false, false), this.plugin, false));
        }
        // Crates are refreshed and shown only after every crate file is added.
        this.plugin.refreshCrates();
        this.plugin.getCrates().forEach(Crate::showDisplay);
        for (File file : this.listFiles("pouches")) {
            MonthlyCrate.getPouchManager().addPouch(new Pouch(file.getName().substring(0, file.getName().length() - 4), new SimpleConfig(file.getPath(), false, false)));
        }
    }

    public void update() {
        FileHandler config = new FileHandler(this.plugin, "config.yml", "", true, true, true);
        config.setup();
        // The file is loaded first and then overwritten key by key, so keys that exist only on
        // disk are kept. save does nothing if that load failed.
        MonthlyCrate.settings.forEach(config.getConfiguration()::set);
        config.save();
        FileHandler messages = new FileHandler(this.plugin, "messages.yml", "", true, true, true);
        messages.setup();
        this.plugin.getMessages().forEach(messages.getConfiguration()::set);
        this.plugin.getMessageLists().forEach(messages.getConfiguration()::set);
        messages.save();
    }

    private File[] listFiles(String folder) {
        File[] files = new File(this.plugin.getDataFolder(), folder).listFiles((dir, name) -> name.endsWith(".yml"));
        // File.listFiles gives null when the folder is missing or unreadable; an empty array lets
        // the loops simply do nothing.
        return files == null ? new File[0] : files;
    }
}
