package me.PM2.AdvancedCrates.cratesHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Crate {
    private final String name;
    private final SimpleConfig config;
    private final MonthlyCrate plugin;
    private final List<Reward> rewards = new ArrayList<>();
    private final Map<String, List<String>> rewardMessages = new HashMap<>();
    private final Map<String, List<String>> broadcastMessages = new HashMap<>();
    private final Map<String, String> rewardPermissions = new HashMap<>();
    private final Map<UUID, Location> previews = new HashMap<>();

    public Crate(String name, SimpleConfig config, MonthlyCrate plugin, boolean created) {
        this.name = name;
        this.config = config;
        this.plugin = plugin;
        if (!created && config.isConfigurationSection("rewards")) {
            for (String key : config.getConfigurationSection("rewards").getKeys(false)) {
                String path = "rewards." + key;
                this.rewards.add(new Reward(plugin, config, path));
                this.rewardMessages.put(path, config.getStringList(path + ".messages"));
                this.broadcastMessages.put(path, config.getStringList(path + ".broadcast"));
                this.rewardPermissions.put(path, config.getString(path + ".permission"));
            }
        }
    }

    public String getName() {
        return this.name;
    }

    public SimpleConfig getConfig() {
        return this.config;
    }

    public List<Reward> getRewards() {
        return this.rewards;
    }

    public Map<String, List<String>> getRewardMessages() {
        return this.rewardMessages;
    }

    public Map<String, List<String>> getBroadcastMessages() {
        return this.broadcastMessages;
    }

    public Map<String, String> getRewardPermissions() {
        return this.rewardPermissions;
    }

    public void showPreview(Player player, Location location) {
        this.previews.put(player.getUniqueId(), location);
    }

    public void hidePreview(Player player, Location location) {
        this.previews.remove(player.getUniqueId(), location);
    }
}
