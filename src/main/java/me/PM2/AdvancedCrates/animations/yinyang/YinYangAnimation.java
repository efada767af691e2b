package me.PM2.AdvancedCrates.animations.yinyang;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.LocationUtils;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class YinYangAnimation {
    final Crate viewer;
    final Player displayLocation;
    final Location location;
    final List<Reward> rewards;
    final Set<Player> players = new HashSet<>();
    final List<Item> items = new ArrayList<>();
    final List<PacketHologram> effects = new ArrayList<>();
    final PacketHologram yinEffect;
    final PacketHologram yangEffect;
    final PacketHologram centerEffect;
    final PacketHologram sideEffect;
    PacketHologram extraEffect;
    boolean stopped;
    boolean running;

    public YinYangAnimation(Crate crate, Player player, Location location) {
        this.viewer = crate;
        this.displayLocation = player;
        this.location = location;
        this.rewards = crate.getRandomRewards(player);
        Location center = LocationUtils.centerAboveBlock(location);
        for (Reward reward : this.rewards) {
            Item item = location.getWorld().dropItem(center, reward.getItem());
            item.setPickupDelay(Integer.MAX_VALUE);
            item.setVelocity(new Vector(0, 0, 0));
            this.items.add(item);
        }
        List<String> lines = crate.getHologramLines();
        this.yinEffect = this.createEffect(center, lines, 0);
        this.yangEffect = this.createEffect(center, lines, 1);
        this.centerEffect = this.createEffect(center, lines, 2);
        this.sideEffect = this.createEffect(center, lines, 3);
        if (lines.size() > 4) {
            this.extraEffect = this.createEffect(center, lines, 4);
        }
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        new YinYangAnimation$5(this).runTask(plugin);
        new YinYangAnimation$2(this).runTaskTimer(plugin, 0L, 1L);
        new YinYangAnimation$1(this, crate, player).runTask(plugin);
    }

    // One line of the crate's hologram, the first at the top; a line the crate lacks is not shown.
    private PacketHologram createEffect(Location center, List<String> lines, int line) {
        if (line >= lines.size()) {
            return new PacketHologram(NameTagAPI.getNmsHandler(), center, "");
        }
        PacketHologram effect = new PacketHologram(NameTagAPI.getNmsHandler(), center.clone().add(0.0, 1.5 - 0.25 * line, 0.0), Utils.format(lines.get(line)));
        this.effects.add(effect);
        return effect;
    }

    void reset() {
        this.effects.forEach(PacketHologram::remove);
    }

    void finish() {
        this.items.clear();
    }
}
