/*
 * Runs a short crate opening at a block. It draws the rewards and shows each one, as a packet item
 * stand with a name hologram, to the opener and to online players in range. After 40 ticks
 * RevealRewards hides these displays and either gives the rewards or opens a reroll menu. A second
 * task scheduled for the same tick closes the opening: RestoreBlock when the location is one of
 * the crate's placed locations, otherwise End. Both mark the opening finished and call end(),
 * which lowers the shared running count and the player's open count and updates stored player
 * data.
 */
package me.PM2.AdvancedCrates.animations.quick;

import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.reroll.RerollReward;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.LocationUtils;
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

public class QuickCrate {
    final Crate crate;
    final Player player;
    final Location location;
    final List<Reward> rewards;
    /**
     * A set, so the opener is recorded only once even when the range check also matches them.
     */
    final Set<Player> players = new HashSet<>();
    final INMSHandler displayHandler = NameTagAPI.getNmsHandler();
    final List<Object> displayPackets = new ArrayList<>();
    final List<PacketHologram> holograms = new ArrayList<>();
    boolean finished;

    public QuickCrate(Crate crate, Player player, Location location) {
        this.crate = crate;
        this.player = player;
        this.location = location;
        this.rewards = crate.getRandomRewards(player);
        this.players.add(player);
        for (Player online : Bukkit.getOnlinePlayers()) {
            if (Utils.isInRange(online, location)) {
                this.players.add(online);
            }
        }
        // Each reward gets a slot one block apart along x, centred on the block. With 3 rewards,
        // (3 - 1) / 2.0 = 1 gives offsets -1, 0 and 1; with 2 rewards the offsets are -0.5 and
        // 0.5.
        Location center = LocationUtils.centerAboveBlock(location);
        for (int i = 0; i < this.rewards.size(); i++) {
            Reward reward = this.rewards.get(i);
            Location at = center.clone().add(i - (this.rewards.size() - 1) / 2.0, 0.0, 0.0);
            // The item stand sits 1.5 below the slot and the name hologram 0.5 above it.
            Object stand = this.displayHandler.createItemStandAt(at.clone().add(0.0, -1.5, 0.0), reward.getItem(), false, false);
            PacketHologram hologram = new PacketHologram(this.displayHandler, at.clone().add(0.0, 0.5, 0.0), Utils.getItemName(reward.getItem()));
            this.displayPackets.add(stand);
            this.holograms.add(hologram);
            // Viewers are fixed at this point; players who come into range later do not receive
            // these packets.
            this.players.forEach(viewer -> {
                this.displayHandler.spawn(viewer, stand);
                this.displayHandler.sendPacket(viewer, this.displayHandler.createItemPacket(stand, reward.getItem()));
                hologram.show(viewer);
            });
        }
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        new RevealRewards(this).runTaskLater(plugin, 40L);
        // Location equality compares world, coordinates, yaw and pitch, so only a location
        // matching a stored crate location exactly takes the RestoreBlock path.
        if (crate.getLocations().contains(location)) {
            new RestoreBlock(this, crate, player, location.getBlock()).runTaskLater(plugin, 40L);
        } else {
            new End(this).runTaskLater(plugin, 40L);
        }
    }

    List<Object> getDisplayPairs() {
        return this.displayPackets;
    }

    List<PacketHologram> getHolograms() {
        return this.holograms;
    }

    /**
     * Called by End or RestoreBlock, and the constructor schedules only one of the two. The
     * running counter is always decremented; the player's open count drops only when an entry
     * exists and is not zero.
     */
    void end() {
        MonthlyCrate.runningAnimations--;
        if (MonthlyCrate.openCounts.containsKey(this.player.getUniqueId()) && MonthlyCrate.openCounts.get(this.player.getUniqueId()) != 0) {
            MonthlyCrate.openCounts.put(this.player.getUniqueId(), MonthlyCrate.openCounts.get(this.player.getUniqueId()).intValue() - 1);
        }
        PlayerData data = PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.player.getUniqueId());
        data.updateLocation(false, this.location);
        // With rerolls enabled the data is not reset; in that case RevealRewards opens a reroll
        // menu instead of giving the rewards.
        if (!this.crate.isRerollEnabled()) {
            data.reset();
        }
    }

    static class End extends BukkitRunnable {
        final QuickCrate animation;

        End(final QuickCrate animation) {
            this.animation = animation;
        }

        @Override
        public void run() {
            this.animation.finished = true;
            this.animation.end();
        }
    }

    static class RestoreBlock extends BukkitRunnable {
        final QuickCrate animation;
        final Crate crate;
        final Player player;
        final Block block;

        RestoreBlock(final QuickCrate animation, final Crate crate, final Player player, final Block block) {
            this.animation = animation;
            this.crate = crate;
            this.player = player;
            this.block = block;
        }

        @Override
        public void run() {
            this.animation.finished = true;
            this.animation.players.forEach(viewer -> {
                // Only viewers whose active set contains this location get it added to their used
                // set, and the set is created on first use.
                if (!this.crate.getActiveLocations().containsKey(viewer.getUniqueId()) || !this.crate.getActiveLocations().get(viewer.getUniqueId()).contains(this.animation.location)) {
                    return;
                }
                if (this.crate.getUsedLocations().containsKey(viewer.getUniqueId())) {
                    this.crate.getUsedLocations().get(viewer.getUniqueId()).add(this.animation.location);
                }
                else {
                    this.crate.getUsedLocations().put(viewer.getUniqueId(), new HashSet<Location>(Arrays.asList(this.animation.location)));
                }
            });
            this.crate.showPreview(this.player, this.animation.location);
            // Restore the crate block for the viewer if it is currently hidden
            if (this.animation.location.getBlock().getType() == Material.AIR || this.animation.location.getBlock().getType() == XMaterial.BARRIER.parseMaterial()) {
                // ItemsAdder entities are keyed by Location.toString(); when one exists, its
                // helmet is resent instead of sending a block change.
                if (!this.crate.getItemsAdderEntities().containsKey(this.block.getLocation().toString())) {
                    // sendBlockChange alters only what this player sees; the block in the world
                    // keeps its current type.
                    this.player.sendBlockChange(this.block.getLocation(), this.block.getType(), this.block.getData());
                }
                else {
                    this.crate.getItemsAdderEntities().get(this.block.getLocation().toString()).sendVisibleHelmet(this.player);
                }
            }
            this.animation.end();
        }
    }

    static class RevealRewards extends BukkitRunnable {
        final QuickCrate quickCrate;

        /**
         * Title passed to the reroll menu, built once when the class loads.
         */
        private static final String rerollName;

        // XORs each char with the key and a position-dependent mask
        private static String decodeString(int key, char[] xoredArr) {
            for (int length = xoredArr.length, index = 0; length > index; index++) {
                char c = xoredArr[index];
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 9;
                        break;
                    case 1:
                        mask = 69;
                        break;
                    case 2:
                        mask = 10;
                        break;
                    case 3:
                        mask = 18;
                        break;
                    case 4:
                        mask = 93;
                        break;
                    case 5:
                        mask = 127;
                        break;
                    default:
                        mask = 25;
                        break;
                }
                xoredArr[index] = (char) (c ^ (mask ^ key));
            }
            String str = new String(xoredArr);
            return str.intern();
        }

        private static char[] toXoredChars(String s) {
            char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] = (char) (chars[0] ^ 0x19);
            }
            return chars;
        }

        static {
            rerollName = decodeString(109, toXoredChars(""));
        }

        RevealRewards(final QuickCrate quickCrate) {
            this.quickCrate = quickCrate;
        }

        @Override
        public void run() {
            // Stands are hidden from every online player, not only from the viewers they were sent
            // to.
            for (Player player : Bukkit.getOnlinePlayers()) {
                quickCrate.getDisplayPairs().forEach(pair -> {
                    quickCrate.displayHandler.hide(player, pair);
                });
            }
            quickCrate.getHolograms().forEach(PacketHologram::remove);
            if (quickCrate.crate.isRerollEnabled()) {
                final List<ItemStack> toShow = new ArrayList<>();
                quickCrate.rewards.forEach(reward -> toShow.add(reward.getItemBuilder().build()));
                // Nothing is given here; the menu receives the drawn rewards and an item stack
                // built for each of them.
                new RerollReward(quickCrate.player, null, rerollName, quickCrate.crate, quickCrate.rewards, toShow, true).open();
            }
            else {
                // Without reroll, every reward is given and then announced in one step.
                quickCrate.rewards.forEach(reward -> reward.give(quickCrate.player, quickCrate.crate, 0.0));
                Utils.announceRewards(quickCrate.crate, quickCrate.rewards, quickCrate.player);
            }
        }
    }
}
