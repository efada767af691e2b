package me.PM2.AdvancedCrates.animations.reveal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.LocationUtils;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class RevealAnimation {
    private static boolean flow = true;
    private static boolean state;
    final Crate crate;
    final Player player;
    final Location crateLocation;
    final List<Reward> rewards = new ArrayList<>();
    final Set<Player> viewers = new HashSet<>();
    final List<Item> spawnedItems = new ArrayList<>();
    final List<ArmorStands> attachedEntities = new ArrayList<>();
    final List<Item> effects = new ArrayList<>();
    final ItemEffects itemEffects = new ItemEffects();
    final PacketHologram chestDisplay;
    final PacketHologram titleDisplay;
    PacketHologram rewardDisplay;
    boolean finished;
    boolean completed;
    boolean rewardsShown;

    public RevealAnimation(Crate crate, Player player, Location location) {
        this.crate = crate;
        this.player = player;
        this.crateLocation = location;
        this.viewers.add(player);
        for (Player online : Bukkit.getOnlinePlayers()) {
            if (Utils.isInRange(online, location)) {
                this.viewers.add(online);
            }
        }
        INMSHandler handler = NameTagAPI.getNmsHandler();
        Location center = LocationUtils.centerAboveBlock(location);
        this.chestDisplay = new PacketHologram(handler, center, "");
        this.chestDisplay.setItem(new ItemStack(crate.getAnimationMaterial() != null ? crate.getAnimationMaterial() : Material.CHEST));
        this.titleDisplay = new PacketHologram(handler, center.clone().add(0.0, 1.0, 0.0), Utils.format(crate.getName()));
        this.viewers.forEach(viewer -> {
            this.chestDisplay.show(viewer);
            this.titleDisplay.show(viewer);
        });
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        new RevealAnimation$2(this).runTask(plugin);
        new RevealAnimation$4(this).runTask(plugin);
        new RevealAnimation$3(this).runTask(plugin);
        new RevealAnimation$1(this, crate, player).runTask(plugin);
    }

    public static boolean checkFlow() {
        return flow;
    }

    public static boolean checkState() {
        return state;
    }

    void stopEffects() {
        this.effects.forEach(item -> item.setGlowing(false));
    }

    void finish() {
        this.attachedEntities.forEach(stand -> {
            stand.getArmorStand().remove();
            stand.clear();
        });
        this.attachedEntities.clear();
    }
}
