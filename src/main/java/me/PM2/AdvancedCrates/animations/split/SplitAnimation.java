package me.PM2.AdvancedCrates.animations.split;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.utils.LocationUtils;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class SplitAnimation {
    final Player viewer;
    final Location displayLocation;
    final List<PacketHologram> holograms = new ArrayList<>();

    public SplitAnimation(Crate crate, Player player, Location location) {
        this.viewer = player;
        this.displayLocation = LocationUtils.centerAboveBlock(location);
        INMSHandler handler = NameTagAPI.getNmsHandler();
        crate.getRandomRewards(player).forEach(reward -> this.holograms.add(new PacketHologram(handler, this.displayLocation, Utils.getItemName(reward.getItem()))));
        new SplitAnimation$1(this).runTask(MonthlyCrate.getInstance());
    }
}
