package me.PM2.AdvancedCrates.animations.breakout;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class BreakoutAnimation extends BukkitRunnable {
    private static final int SHOW_TICKS = 60;
    private static int[] flags = new int[0];
    final INMSHandler packetFactory = NameTagAPI.getNmsHandler();
    final Crate crate;
    final Player player;
    final Location origin;
    final PacketHologram crateHolder;
    final List<Player> players = new ArrayList<>();
    final List<Reward> rewards = new ArrayList<>();
    final List<Object> entities = new ArrayList<>();
    final List<Object> packets = new ArrayList<>();
    final List<Object> entityPackets = new ArrayList<>();
    final ArmorStands armorStands;
    boolean finished;
    int shownTicks;

    public BreakoutAnimation(Crate crate, Player player, Location origin) {
        this.crate = crate;
        this.player = player;
        this.origin = origin;
        this.players.add(player);
        this.crateHolder = new PacketHologram(this.packetFactory, origin.clone().add(0.5, 0.0, 0.5), Utils.format(String.join(" ", crate.getHologramLines())));
        this.armorStands = new ArmorStands(new ArmorStandBuilder(origin.clone().add(0.5, -0.5, 0.5)).makeInvisible().disableGravity().setHelmet(new ItemStack(origin.getBlock().getType())).build());
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        new BreakoutAnimation$2(this).runTask(plugin);
        this.runTaskTimer(plugin, 1L, 1L);
    }

    void spawnLabel(Location location, String particle, String effect, int count) {
        Utils.playEffect(location, particle, effect, count);
    }

    public static int[] getFlags() {
        return flags;
    }

    // Once the prizes are drawn the crate's stand goes, the prizes are shown to the viewers, paid, and taken away again after SHOW_TICKS, which ends the opening.
    @Override
    public void run() {
        if (!this.finished) {
            return;
        }
        if (this.shownTicks++ == 0) {
            this.players.forEach(viewer -> this.packets.forEach(packet -> this.packetFactory.sendPacket(viewer, packet)));
            new BreakoutAnimation$1(this).runTask(MonthlyCrate.getInstance());
            new BreakoutAnimation$3(this).runTask(MonthlyCrate.getInstance());
            return;
        }
        if (this.shownTicks < SHOW_TICKS) {
            return;
        }
        this.cancel();
        this.entityPackets.add(this.crateHolder.getDestroyPacket());
        this.players.forEach(viewer -> this.entityPackets.forEach(packet -> this.packetFactory.sendPacket(viewer, packet)));
        PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.player.getUniqueId()).reset();
    }
}
