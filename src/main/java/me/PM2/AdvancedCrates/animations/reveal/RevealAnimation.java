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
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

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
        INMSHandler handler = NameTagAPI.getNmsHandler();
        this.chestDisplay = new PacketHologram(handler, location, "");
        this.titleDisplay = new PacketHologram(handler, location, "");
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        new RevealAnimation$2(this).runTask(plugin);
        new RevealAnimation$3(this).runTask(plugin);
        new RevealAnimation$1(this, crate, player).runTask(plugin);
    }

    public static boolean checkFlow() {
        return flow;
    }

    public static boolean checkState() {
        return state;
    }

    Item spawnItem(Location location, ItemStack stack, boolean pickup, boolean still) {
        Item item = location.getWorld().dropItem(location, stack);
        item.setPickupDelay(pickup ? 0 : Integer.MAX_VALUE);
        if (still) {
            item.setVelocity(new Vector(0, 0, 0));
        }
        return item;
    }

    ArmorStands createNameTag(Item item) {
        return this.tag(item, 0.6, nameOf(item.getItemStack()));
    }

    ArmorStands createLoreTag(Item item) {
        ItemMeta meta = item.getItemStack().getItemMeta();
        return this.tag(item, 0.35, meta != null && meta.hasLore() ? String.join(" ", meta.getLore()) : "");
    }

    ArmorStands createInfoTag(Item item) {
        return this.tag(item, 0.85, "x" + item.getItemStack().getAmount());
    }

    Item createGlow(Item item) {
        item.setGlowing(true);
        return item;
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

    private ArmorStands tag(Item item, double height, String text) {
        return new ArmorStands(new ArmorStandBuilder(item.getLocation().add(0.0, height, 0.0)).makeInvisible().disableGravity().makeSmall().setCustomName(!text.isEmpty(), text).build());
    }

    private static String nameOf(ItemStack stack) {
        ItemMeta meta = stack.getItemMeta();
        return meta != null && meta.hasDisplayName() ? meta.getDisplayName() : Utils.getItemName(stack);
    }
}
