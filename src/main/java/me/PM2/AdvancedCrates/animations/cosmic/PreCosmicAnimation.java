package me.PM2.AdvancedCrates.animations.cosmic;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PreCosmicAnimation {
    final INMSHandler spawner = NameTagAPI.getNmsHandler();
    final Crate crate;
    final Player player;
    final List<Reward> rewards = new ArrayList<>();
    final Location crateBlock;
    final Location center;
    final ItemStack displayItem;
    final String crateKey;
    final List<Object> parts = new ArrayList<>();
    PacketHologram crateDisplay;
    Object stand;
    ArmorStand passenger;

    public PreCosmicAnimation(Crate crate, Player player, Location location) {
        this.crate = crate;
        this.player = player;
        this.crateBlock = location;
        this.crateKey = crate.getName();
        this.center = location.clone().add(0.5, 0.0, 0.5);
        this.rewards.add(crate.getRandomReward(player));
        this.displayItem = this.rewards.get(0).getItem();
        Material material = crate.getAnimationMaterial() == null ? Material.ENDER_CHEST : crate.getAnimationMaterial();
        this.crateDisplay = new PacketHologram(this.spawner, this.center.clone().add(0.0, crate.getHeightOffset(), 0.0), crate.getName());
        this.crateDisplay.show(player);
        player.sendBlockChange(location, Material.AIR, (byte) 0);
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        new PreCosmicAnimation$2(this, this.center.clone().add(0.0, 1.0, 0.0), new ItemStack(material)).runTask(plugin);
        new PreCosmicAnimation$1(this).runTaskLater(plugin, CosmicAnimation.DURATION);
        new PreCosmicAnimation$3(this).runTaskLater(plugin, CosmicAnimation.DURATION + CosmicAnimationEnd.SHOW_TICKS);
    }

    // The parts keep the packets that take the stand, passenger and crate display away again; the stand is shown now.
    void prepare() {
        this.spawner.spawn(this.player, this.stand);
        this.spawner.sendPacket(this.player, this.parts.get(2));
        this.parts.add(this.crateDisplay.getDestroyPacket());
    }
}
