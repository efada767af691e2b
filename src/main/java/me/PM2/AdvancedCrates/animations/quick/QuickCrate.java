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
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class QuickCrate {
    final Crate crate;
    final Player player;
    final Location location;
    final List<Reward> rewards;
    final Set<Player> players = new HashSet<>();
    final INMSHandler packetHandler = NameTagAPI.getNmsHandler();
    final List<Object> displayPackets = new ArrayList<>();
    final List<PacketHologram> holograms = new ArrayList<>();
    boolean finished;

    public QuickCrate(Crate crate, Player player, Location location) {
        this.crate = crate;
        this.player = player;
        this.location = location;
        this.rewards = crate.getRandomRewards(player);
        this.players.add(player);
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        new QuickCrate$3(this).runTask(plugin);
        if (crate.getLocations().contains(location)) {
            new QuickCrate$2(this, crate, player, location.getBlock()).runTask(plugin);
        } else {
            new QuickCrate$1(this).runTask(plugin);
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
        MonthlyCrate.openCounts.computeIfPresent(this.player.getUniqueId(), (uuid, count) -> Math.max(count - 1, 0));
        PlayerData data = PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.player.getUniqueId());
        data.updateLocation(false, this.location);
        if (!this.crate.isRerollEnabled()) {
            data.reset();
        }
    }
}
