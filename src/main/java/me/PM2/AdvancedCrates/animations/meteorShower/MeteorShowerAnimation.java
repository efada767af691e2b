package me.PM2.AdvancedCrates.animations.meteorShower;

import com.cryptomorin.xseries.XMaterial;
import com.cryptomorin.xseries.XSound;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MeteorShowerAnimation {
    private static final int PATH_POINTS = 15;
    final Crate crate;
    final Player player;
    final Location crateLocation;
    final INMSHandler packetHandler = NameTagAPI.getNmsHandler();
    final List<Reward> rewardPool = new ArrayList<>();
    final List<Reward> restrictedRewards = new ArrayList<>();
    final List<Reward> queuedRewards = new ArrayList<>();
    final List<Reward> selectedRewards = new ArrayList<>();
    final List<Object> spawnedItems = new ArrayList<>();
    final List<Object> spawnPackets = new ArrayList<>();
    final List<Object> destroyPackets = new ArrayList<>();
    final List<String> headTextures = new ArrayList<>();
    final ItemStack headItem = XMaterial.PLAYER_HEAD.parseItem();
    Object headHolder;
    Object equipmentPacket;
    boolean restricted;
    boolean itemsSpawned;

    public MeteorShowerAnimation(Crate crate, Player player, Location location) {
        this.crate = crate;
        this.player = player;
        this.crateLocation = location;
        for (Reward reward : crate.getRewards()) {
            if (reward.getRequirements().isEmpty() || reward.getRequirements().stream().anyMatch(player::hasPermission)) {
                this.rewardPool.add(reward);
            }
        }
        if (this.rewardPool.isEmpty()) {
            PlayerData.getOrCreate(MonthlyCrate.getInstance(), player.getUniqueId()).reset();
            return;
        }
        this.queuedRewards.addAll(crate.getFixedRewards());
        this.restricted = crate.isRandomized();
        this.restrictedRewards.addAll(this.rewardPool);
        this.headTextures.addAll(crate.getConfig().getStringList("meteor-heads"));
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        Location target = location.clone().add(0.5, 1.0, 0.5);
        List<Location> path = MonthlyCrate.getPointsBetween(target.clone().add(0.0, PATH_POINTS, 0.0), target, PATH_POINTS);
        PacketHologram meteor = new PacketHologram(this.packetHandler, path.get(0), "");
        meteor.setItem(this.headItem);
        new MeteorShowerAnimation$4(this, path, meteor).runTaskTimerAsynchronously(plugin, 0L, 1L);
        PacketHologram last = new PacketHologram(this.packetHandler, path.get(0), "");
        last.setItem(this.headItem);
        this.headHolder = last.getHandle();
        new MeteorShowerAnimation$3(this, path, last).runTaskTimerAsynchronously(plugin, PATH_POINTS, 1L);
    }

    Set<Player> getViewers() {
        Set<Player> viewers = new HashSet<>();
        for (Player online : Bukkit.getOnlinePlayers()) {
            if (Utils.isInRange(online, this.crateLocation)) {
                viewers.add(online);
            }
        }
        return viewers;
    }

    void playSound(Location location, String sound, String legacySound, int volume) {
        String name = sound != null ? sound : legacySound;
        if (name != null) {
            XSound.matchXSound(name).ifPresent(match -> match.play(location, volume, 1.0f));
        }
    }

    void onItemsSpawned() {
        for (int i = 0; i < this.spawnedItems.size(); i++) {
            this.spawnPackets.add(this.packetHandler.createItemPacket(this.spawnedItems.get(i), this.selectedRewards.get(i).getItem()));
        }
        Set<Player> viewers = this.getViewers();
        viewers.add(this.player);
        viewers.forEach(viewer -> this.spawnPackets.forEach(packet -> this.packetHandler.sendPacket(viewer, packet)));
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        new MeteorShowerAnimation$5(this).runTask(plugin);
        new MeteorShowerAnimation$6(this, viewers).runTaskLater(plugin, 60L);
    }
}
