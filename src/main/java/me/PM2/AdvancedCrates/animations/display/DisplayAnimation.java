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
import me.PM2.AdvancedCrates.utils.ItemsAdderEntity;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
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
    final Location locationKey;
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
        this.locationKey = location;
        this.reward = crate.getRandomReward(player);
        this.rewardItem = this.reward.getItem().clone();
        this.viewers.add(player);
        Bukkit.getOnlinePlayers().stream().filter(online -> Utils.isInRange(online, location)).forEach(this.viewers::add);
        ItemsAdderEntity entity = crate.getItemsAdderEntities().get(location.getBlock().getLocation().toString());
        this.viewers.forEach(viewer -> {
            if (entity != null) {
                entity.sendHiddenHelmet(viewer);
            } else {
                viewer.sendBlockChange(location, Material.AIR, (byte) 0);
            }
        });
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        List<Reward> shown = crate.getRewards();
        for (int i = 0; i < shown.size(); i++) {
            double angle = 2 * Math.PI * i / shown.size();
            Location around = location.clone().add(0.5 + 1.5 * Math.cos(angle), 0.0, 0.5 + 1.5 * Math.sin(angle));
            ItemStack item = shown.get(i).getItem();
            this.rewardStands.add(new ArmorStands(new ArmorStandBuilder(around.clone().add(0.0, -0.5, 0.0)).makeInvisible().makeSmall().disableGravity().setHelmet(item).build()));
            this.extraStands.add(new ArmorStands(new ArmorStandBuilder(around.clone().add(0.0, 0.3, 0.0)).makeInvisible().makeSmall().disableGravity()
                    .setCustomName(true, item.getItemMeta().hasDisplayName() ? item.getItemMeta().getDisplayName() : Utils.getItemName(item)).build()));
        }
        this.mainStand = new ArmorStands(new ArmorStandBuilder(location.clone().add(0.5, -0.5, 0.5)).makeInvisible().disableGravity().setHelmet(this.rewardItem).build());
        String name = this.rewardItem.getItemMeta().hasDisplayName() ? this.rewardItem.getItemMeta().getDisplayName() : Utils.getItemName(this.rewardItem);
        new DisplayAnimation$6(this, name).runTask(plugin);
        this.task = new DisplayAnimation$4(this);
        this.task.runTaskTimer(plugin, 0L, 10L);
        new DisplayAnimation$2(this).runTaskLater(plugin, SHOW_TICKS);
        new DisplayAnimation$5(this).runTaskLater(plugin, SHOW_TICKS);
        new DisplayAnimation$3(this).runTaskLater(plugin, SHOW_TICKS + 1L);
    }

    void playEffect(Location location, String particle, String effect, int count) {
        Utils.playEffect(location, particle, effect, count);
    }

    void resetView(Player viewer) {
        Block block = this.location.getBlock();
        viewer.sendBlockChange(this.location, block.getType(), block.getData());
    }

    static void setState(MonthlyCrate[] state) {
        DisplayAnimation.state = state;
    }
}
