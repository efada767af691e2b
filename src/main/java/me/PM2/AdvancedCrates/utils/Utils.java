/*
 * Static helpers for the crate plugin: colour codes, server-version checks, item giving and
 * naming, reward delivery and announcement, string-to-number checks, view-range checks and a brief
 * per-player item display. The display path builds an armour stand through the hologram handler
 * and spawns it to one player by packets. It then schedules RemoveStandTask to send the prepared
 * destroy packet 60 ticks later. No state is kept between calls.
 */
package me.PM2.AdvancedCrates.utils;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.HologramPackets.INMSHandler;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class Utils {
    private Utils() {
    }

    public static String format(String text) {
        // Turns '&' codes into Minecraft colour codes. For example, '&aWin' becomes a green 'Win'.
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    // Bukkit has particles from 1.9 on; older servers play the named world effect instead.
    public static boolean isModernVersion() {
        return MinecraftVersion.a(MinecraftVersion.MC1_9_R1);
    }

    public static void playEffect(Location location, String particle, String effect, int count) {
        // The particle name wins when both names are given. With both null, nothing happens.
        // Either name must match an enum constant exactly, or valueOf throws
        // IllegalArgumentException.
        if (particle != null) {
            location.getWorld().spawnParticle(Particle.valueOf(particle), location, count);
        } else if (effect != null) {
            location.getWorld().playEffect(location, Effect.valueOf(effect), count);
        }
    }

    public static void giveItem(Player player, ItemStack item) {
        // addItem returns the stacks that did not fit. Each leftover is dropped at the player's
        // feet, so nothing is lost when the inventory is full.
        player.getInventory().addItem(item).values().forEach(rest -> player.getWorld().dropItem(player.getLocation(), rest));
    }

    // A reward name for the item that no reward of the crate has yet.
    public static String getRewardName(ItemStack item, Crate crate) {
        String base = item.getType().name().toLowerCase();
        String name = base;
        // For a DIAMOND item, with rewards.diamond and rewards.diamond2 already set, the loop
        // tries diamond, then diamond2, then diamond3, and returns diamond3. The suffix starts at
        // 2, so the first copy keeps the bare name.
        for (int i = 2; crate.getConfig().isSet("rewards." + name); i++) {
            name = base + i;
        }
        return name;
    }

    public static void giveRewards(Crate crate, List<Reward> rewards, Player player) {
        // Every reward is given with a fixed 0.0 as its third argument. Nothing is announced here;
        // announceRewards is a separate call.
        rewards.forEach(reward -> reward.give(player, crate, 0.0));
    }

    // Runs the crate's reward actions once its rewards are given: each action's commands (for a player with its permission), player messages and broadcasts.
    public static void announceRewards(Crate crate, List<Reward> rewards, Player player) {
        // Each action is a raw list read by position: 0 holds the commands, 1 the player messages,
        // 2 the broadcast lines, and 4 a list whose first entry is the permission. An action of
        // another shape fails with ClassCastException or IndexOutOfBoundsException.
        for (List action : crate.getRewardActions().values()) {
            String permission = (String) ((List) action.get(4)).get(0);
            // A null or empty permission lets any player trigger the commands. The permission
            // gates only the commands; messages and broadcasts are sent regardless.
            if (permission == null || permission.isEmpty() || player.hasPermission(permission)) {
                for (String command : (List<String>) action.get(0)) {
                    // Commands run as the console, with placeholders resolved for the rewarded
                    // player.
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), Common.translatePlaceholders(command, player));
                }
            }
            for (String message : (List<String>) action.get(1)) {
                Common.sendFormattedMessage(player, Common.translatePlaceholders(message, player));
            }
            // Broadcast lines reach every online player, the rewarded one included. Placeholders
            // are filled for the rewarded player, not for each receiver.
            for (Player online : Bukkit.getOnlinePlayers()) {
                for (String message : (List<String>) action.get(2)) {
                    Common.sendFormattedMessage(online, Common.translatePlaceholders(message, player));
                }
            }
        }
    }

    // The material's name in words, as the client shows an item without a custom name.
    public static String getItemName(ItemStack item) {
        StringBuilder name = new StringBuilder();
        // For example, DIAMOND_SWORD splits into diamond and sword, and becomes 'Diamond Sword'.
        for (String word : item.getType().name().toLowerCase().split("_")) {
            name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    // Held blocks take the first display slot, tools and weapons the second, other items the third.
    public static boolean belongsInFirstSlot(Material material) {
        return material.isBlock();
    }

    public static boolean belongsInSecondSlot(Material material) {
        String name = material.name();
        // Matching by suffix covers every tier of each tool, plus shears. The PICKAXE check is
        // needed because a name like DIAMOND_PICKAXE does not end with '_AXE'.
        return name.endsWith("_SWORD") || name.endsWith("_AXE") || name.endsWith("_PICKAXE") || name.endsWith("_SHOVEL") || name.endsWith("_HOE") || material == Material.SHEARS;
    }

    public static double round(double value, int places) {
        double scale = Math.pow(10, places);
        // Math.round rounds halves upward. round(1.25, 1) scales to 12.5, rounds to 13 and gives
        // 1.3; round(-1.25, 1) gives -1.2.
        return Math.round(value * scale) / scale;
    }

    public static boolean isInRange(Player player, Location location) {
        // The world check comes first, so distanceSquared is never asked across worlds. Comparing
        // squares avoids a square root. With viewDistance 16, a player 15.9 blocks away is in
        // range, and one exactly 16 away is not.
        return player.getWorld() == location.getWorld() && player.getLocation().distanceSquared(location) < MonthlyCrate.viewDistance * MonthlyCrate.viewDistance;
    }

    public static void log(String message) {
        Bukkit.getLogger().info(message);
    }

    public static boolean isInteger(String text) {
        try {
            // Accepts only an optional sign and digits within int range. Null also returns false,
            // because parseInt throws NumberFormatException for it.
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public static boolean isLong(String text) {
        try {
            // Same rule as isInteger, over long range. Null gives false.
            Long.parseLong(text);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public static boolean isDouble(String text) {
        try {
            Double.parseDouble(text);
            // parseDouble throws NullPointerException for null, hence both catches. It also
            // accepts forms such as '1e3', 'NaN', 'Infinity' and surrounding whitespace.
            return true;
        } catch (NumberFormatException | NullPointerException ex) {
            return false;
        }
    }

    public static boolean isNumber(String text) {
        // Whatever isDouble accepts counts, so '1e3' passes as well as '1.5' and '7'.
        return isDouble(text);
    }

    public static boolean isBoolean(String text) {
        // Case-insensitive. Null and any other word return false.
        return "true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text);
    }

    // Entities can be silenced from 1.9 on.
    public static boolean supportsSilent() {
        return MinecraftVersion.a(MinecraftVersion.MC1_9_R1);
    }

    // ChunkUnloadEvent can be cancelled before 1.14 only.
    public static boolean supportsUnloadCancel() {
        return !MinecraftVersion.a(MinecraftVersion.MC1_14_R1);
    }

    // Shows the item at the location to the player for three seconds.
    public static void play(Location location, ItemStack item, Player player) {
        INMSHandler handler = MonthlyCrate.getNmsHandler();
        // The stand is hidden and normal-sized, with the item on its head and no visible name.
        // Only this player receives it.
        Object stand = handler.createItemStandAt(location, item, false, false);
        handler.spawn(player, stand);
        // The destroy packet is built now, so the delayed task has only to send it.
        Object destroy = handler.createDestroyPacket(handler.getBukkitEntity(stand));
        // 60 ticks is three seconds at the normal 20 ticks per second.
        new RemoveStandTask(handler, player, destroy).runTaskLater(MonthlyCrate.getInstance(), 60L);
    }

    /**
     * Carries the handler, player and prepared packet, so nothing is looked up when it runs.
     */
    static class RemoveStandTask extends BukkitRunnable {
        final INMSHandler handler;
        final Player player;
        final Object destroyPacket;

        RemoveStandTask(INMSHandler handler, Player player, Object destroyPacket) {
            this.handler = handler;
            this.player = player;
            this.destroyPacket = destroyPacket;
        }

        @Override
        public void run() {
            this.handler.sendPacket(this.player, this.destroyPacket);
        }
    }
}
