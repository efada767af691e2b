package me.PM2.AdvancedCrates.animations.yinyang;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class YinYangAnimation {
    final Crate crate;
    final Player player;
    final Location location;
    final List<Reward> rewards;
    final Set<Player> players = new HashSet<>();
    final List<Item> items = new ArrayList<>();
    final PacketHologram yinEffect;
    final PacketHologram yangEffect;
    final PacketHologram centerEffect;
    final PacketHologram sideEffect;
    PacketHologram extraEffect;
    boolean stopped;
    boolean running;

    public YinYangAnimation(Crate crate, Player player, Location location) {
        this.crate = crate;
        this.player = player;
        this.location = location;
        this.rewards = crate.getRandomRewards(player);
        this.players.add(player);
        INMSHandler handler = NameTagAPI.getNmsHandler();
        this.yinEffect = new PacketHologram(handler, location, "");
        this.yangEffect = new PacketHologram(handler, location, "");
        this.centerEffect = new PacketHologram(handler, location, "");
        this.sideEffect = new PacketHologram(handler, location, "");
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        new YinYangAnimation$5(this).runTask(plugin);
        new YinYangAnimation$1(this, crate, player).runTask(plugin);
    }

    void reset() {
        this.yinEffect.remove();
        this.yangEffect.remove();
        this.centerEffect.remove();
        this.sideEffect.remove();
        if (this.extraEffect != null) {
            this.extraEffect.remove();
        }
    }

    void finish() {
        this.running = false;
    }
}
