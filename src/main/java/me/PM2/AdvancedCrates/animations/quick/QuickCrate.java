package me.PM2.AdvancedCrates.animations.quick;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.LocationUtils;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class QuickCrate {
    final Crate crate;
    final Player player;
    final Location location;
    final List<Reward> rewards;
    final Set<Player> players = new HashSet<>();
    final INMSHandler displayHandler = NameTagAPI.getNmsHandler();
    final List<Object> displayPackets = new ArrayList<>();
    final List<PacketHologram> holograms = new ArrayList<>();
    boolean finished;

    public QuickCrate(Crate crate, Player player, Location location) {
        this.crate = crate;
        this.player = player;
        this.location = location;
        this.rewards = crate.getRandomRewards(player);
        this.players.add(player);
        for (Player online : Bukkit.getOnlinePlayers()) {
            if (Utils.isInRange(online, location)) {
                this.players.add(online);
            }
        }
        Location center = LocationUtils.centerAboveBlock(location);
        for (int i = 0; i < this.rewards.size(); i++) {
            Reward reward = this.rewards.get(i);
            Location at = center.clone().add(i - (this.rewards.size() - 1) / 2.0, 0.0, 0.0);
            Object stand = this.displayHandler.createItemStandAt(at.clone().add(0.0, -1.5, 0.0), reward.getItem(), false, false);
            PacketHologram hologram = new PacketHologram(this.displayHandler, at.clone().add(0.0, 0.5, 0.0), Utils.getItemName(reward.getItem()));
            this.displayPackets.add(stand);
            this.holograms.add(hologram);
            this.players.forEach(viewer -> {
                this.displayHandler.spawn(viewer, stand);
                this.displayHandler.sendPacket(viewer, this.displayHandler.createItemPacket(stand, reward.getItem()));
                hologram.show(viewer);
            });
        }
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        new QuickCrate$3(this).runTaskLater(plugin, 40L);
        if (crate.getLocations().contains(location)) {
            new QuickCrate$2(this, crate, player, location.getBlock()).runTaskLater(plugin, 40L);
        } else {
            new QuickCrate$1(this).runTaskLater(plugin, 40L);
        }
    }

    List<Object> getDisplayPairs() {
        return this.displayPackets;
    }

    List<PacketHologram> getHolograms() {
        return this.holograms;
    }

    void end() {
        MonthlyCrate.runningAnimations--;
        if (MonthlyCrate.openCounts.containsKey(this.player.getUniqueId()) && MonthlyCrate.openCounts.get(this.player.getUniqueId()) != 0) {
            MonthlyCrate.openCounts.put(this.player.getUniqueId(), MonthlyCrate.openCounts.get(this.player.getUniqueId()).intValue() - 1);
        }
        PlayerData data = PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.player.getUniqueId());
        data.updateLocation(false, this.location);
        if (!this.crate.isRerollEnabled()) {
            data.reset();
        }
    }
}
