package me.PM2.AdvancedCrates.animations.contraband;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class ContrabandAnimation extends BukkitRunnable {
    private static final long PRIZE_TICKS = 20L;
    private static String[] strings = new String[0];
    final Crate crate;
    final Player player;
    final Block block;
    final List<Player> viewers;
    final List<Reward> prizes = new ArrayList<>();
    final List<Reward> rerollData = new ArrayList<>();
    final boolean rerollCallback;
    final List<PacketHologram> holograms = new ArrayList<>();
    final List<RepeatingTaskHelper> taskHelpers = new ArrayList<>();
    final List<ArmorStands> stands = Collections.synchronizedList(new ArrayList<>());
    ArmorStands armorStands;

    public ContrabandAnimation(Crate crate, Player player, Location location) {
        this.crate = crate;
        this.player = player;
        this.block = location.getBlock();
        this.rerollCallback = crate.isRerollEnabled();
        this.viewers = new ArrayList<>(location.getWorld().getPlayers());
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        this.viewers.forEach(viewer -> new ContrabandAnimation$9(this, viewer).runTask(plugin));
        Location center = location.clone().add(0.5, 1.0, 0.5);
        this.armorStands = new ArmorStands(new ArmorStandBuilder(location.clone().add(0.5, -0.5, 0.5)).makeInvisible().disableGravity().setHelmet(new ItemStack(this.block.getType())).build());
        ArmorStands holoReal = new ArmorStands(new ArmorStandBuilder(center).makeInvisible().disableGravity().build());
        this.stands.add(holoReal);
        for (int index = 0; index < crate.getRewardAmount(); index++) {
            Reward reward = crate.getRandomReward(player);
            this.prizes.add(reward);
            PacketHologram holo = new PacketHologram(NameTagAPI.getNmsHandler(), center, "");
            holo.setItem(reward.getItem());
            this.holograms.add(holo);
            RepeatingTaskHelper taskHelper2 = new RepeatingTaskHelper();
            this.taskHelpers.add(taskHelper2);
            new ContrabandAnimation$4(this, holoReal, taskHelper2, holo, reward, index).runTaskLater(plugin, index * PRIZE_TICKS);
        }
        this.runTaskLater(plugin, (this.prizes.size() + 1) * PRIZE_TICKS + ContrabandAnimationRewardFinal.RUNS * 2L);
    }

    public static String[] getStrings() {
        return strings;
    }

    @Override
    public void run() {
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        if (this.crate.isRerollEnabled()) {
            List<ItemStack> items = new ArrayList<>();
            this.prizes.forEach(prize -> items.add(prize.getItem()));
            this.rerollData.addAll(this.prizes);
            new ContrabandAnimation$5(this, items).runTask(plugin);
        } else {
            Utils.giveRewards(this.crate, this.prizes, this.player);
            Utils.announceRewards(this.crate, this.prizes, this.player);
        }
        new ContrabandAnimation$6(this).runTask(plugin);
        new ContrabandAnimation$3(this).runTask(plugin);
        this.viewers.stream().filter(viewer -> viewer != this.player).forEach(viewer -> new ContrabandAnimation$10(this, viewer).runTask(plugin));
    }
}
