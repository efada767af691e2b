package me.PM2.AdvancedCrates.animations.display;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class DisplayAnimation {
    private static final long SHOW_TICKS = 60L;
    private static MonthlyCrate[] state;
    final INMSHandler packetHandler = NameTagAPI.getNmsHandler();
    final Crate crate;
    final Player player;
    final Location location;
    final Reward reward;
    final ItemStack rewardItem;
    final Set<Player> viewers = new HashSet<>();
    final List<ArmorStands> rewardStands = new ArrayList<>();
    final List<ArmorStands> extraStands = new ArrayList<>();
    final ArmorStands mainStand;
    final BukkitRunnable task;
    ArmorStands nameStand;

    public DisplayAnimation(Crate crate, Player player, Location location) {
        this.crate = crate;
        this.player = player;
        this.location = location;
        this.reward = crate.getRandomReward(player);
        this.rewardItem = this.reward.getItem().clone();
        this.viewers.add(player);
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        this.mainStand = new ArmorStands(new ArmorStandBuilder(location.clone().add(0.5, -0.5, 0.5)).makeInvisible().disableGravity().setHelmet(this.rewardItem).build());
        String name = this.rewardItem.getItemMeta().hasDisplayName() ? this.rewardItem.getItemMeta().getDisplayName() : Utils.getItemName(this.rewardItem);
        new DisplayAnimation$6(this, name).runTask(plugin);
        this.task = new DisplayAnimation$4(this);
        this.task.runTaskTimer(plugin, 0L, 10L);
        new DisplayAnimation$2(this).runTaskLater(plugin, SHOW_TICKS);
        new DisplayAnimation$5(this).runTaskLater(plugin, SHOW_TICKS);
        new DisplayAnimation$3(this).runTaskLater(plugin, SHOW_TICKS + 1L);
    }

    void resetView(Player viewer) {
        Block block = this.location.getBlock();
        viewer.sendBlockChange(this.location, block.getType(), block.getData());
    }

    static void setState(MonthlyCrate[] state) {
        DisplayAnimation.state = state;
    }
}
