/*
 * Opens a crate by hiding its block from every player in the world, standing an invisible armor
 * stand wearing the block's material in its place, and launching each drawn prize from a shared
 * centre stand, 20 ticks apart, on an async repeating task that runs every 2 ticks. The
 * constructor draws the prizes, makes one item hologram and one task helper per prize, schedules
 * one LaunchPrize per prize, and schedules itself once for after the last flight. Its run either
 * opens the reroll menu or pays and announces, then schedules the block to be shown again and the
 * stand to be removed.
 */
package me.PM2.AdvancedCrates.animations.contraband;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.reroll.RerollReward;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.ItemsAdderEntity;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class ContrabandAnimation extends BukkitRunnable {
    /**
     * Gap in ticks between launches; it is also the unit for the delay before the final step.
     */
    private static final long PRIZE_TICKS = 20L;
    private static String[] strings = new String[0];
    final Crate crate;
    final Player player;
    final Block block;
    /**
     * A snapshot of the world's players at the start: players who enter the world later are
     * neither hidden from nor restored.
     */
    final List<Player> viewers;
    final List<Reward> prizes = new ArrayList<>();
    /**
     * Filled by run only when reroll is on, as the reward list handed to the reroll menu.
     */
    final List<Reward> rerollRewards = new ArrayList<>();
    /**
     * Read at construction and passed to the menu, while run checks crate.isRerollEnabled again
     * when it fires.
     */
    final boolean rerollEnabled;
    final List<PacketHologram> holograms = new ArrayList<>();
    final List<RepeatingTaskHelper> taskHelpers = new ArrayList<>();
    /**
     * Synchronized because the list is handed to ContrabandAnimationRewardFinal tasks, which run
     * on async scheduler threads.
     */
    final List<ArmorStands> stands = Collections.synchronizedList(new ArrayList<>());
    /**
     * Removed, cleared and set to null by RemoveStand.
     */
    ArmorStands crateStand;

    public ContrabandAnimation(Crate crate, Player player, Location location) {
        this.crate = crate;
        this.player = player;
        this.block = location.getBlock();
        this.rerollEnabled = crate.isRerollEnabled();
        this.viewers = new ArrayList<>(location.getWorld().getPlayers());
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        // One HideBlock per viewer, opener included, all on the next tick.
        this.viewers.forEach(viewer -> new HideBlock(this, viewer).runTask(plugin));
        Location center = location.clone().add(0.5, 1.0, 0.5);
        // The stand sits half a block lower so that its helmet shows the block's material in place
        // of the hidden block.
        this.crateStand = new ArmorStands(new ArmorStandBuilder(location.clone().add(0.5, -0.5, 0.5)).makeInvisible().disableGravity().setHelmet(new ItemStack(this.block.getType())).build());
        // Sits one block above the block's centre; every prize launches from its location.
        ArmorStands centerStand = new ArmorStands(new ArmorStandBuilder(center).makeInvisible().disableGravity().build());
        this.stands.add(centerStand);
        for (int index = 0; index < crate.getRewardAmount(); index++) {
            Reward reward = crate.getRandomReward(player);
            this.prizes.add(reward);
            // All holograms start at the centre with empty text and show their reward's item.
            PacketHologram hologram = new PacketHologram(NameTagAPI.getNmsHandler(), center, "");
            hologram.setItem(reward.getItem());
            this.holograms.add(hologram);
            RepeatingTaskHelper taskHelper = new RepeatingTaskHelper();
            this.taskHelpers.add(taskHelper);
            // Prize i launches after i*20 ticks: with 3 prizes, at ticks 0, 20 and 40.
            new LaunchPrize(this, centerStand, taskHelper, hologram, reward, index).runTaskLater(plugin, index * PRIZE_TICKS);
        }
        // The final step runs after (n+1)*20 + RUNS*2 ticks: with 3 prizes, 80 + RUNS*2, which is
        // 40 ticks after the last launch plus room for RUNS passes of a 2-tick task.
        this.runTaskLater(plugin, (this.prizes.size() + 1) * PRIZE_TICKS + ContrabandAnimationRewardFinal.RUNS * 2L);
    }

    public static String[] getStrings() {
        return strings;
    }

    @Override
    public void run() {
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        if (this.crate.isRerollEnabled()) {
            // The reroll path hands the menu the prize items in draw order and the same prizes as
            // rewards; nothing is given here.
            List<ItemStack> items = new ArrayList<>();
            this.prizes.forEach(prize -> items.add(prize.getItem()));
            this.rerollRewards.addAll(this.prizes);
            new OpenReroll(this, items).runTask(plugin);
        } else {
            Utils.giveRewards(this.crate, this.prizes, this.player);
            Utils.announceRewards(this.crate, this.prizes, this.player);
        }
        // The opener is restored by ShowBlock; every other viewer gets ShowBlockToViewer. All of
        // these run on the next tick.
        new ShowBlock(this).runTask(plugin);
        new RemoveStand(this).runTask(plugin);
        this.viewers.stream().filter(viewer -> viewer != this.player).forEach(viewer -> new ShowBlockToViewer(this, viewer).runTask(plugin));
    }

    static class RemoveStand
    extends BukkitRunnable {
        final ContrabandAnimation animation;

        RemoveStand(ContrabandAnimation animation) {
            this.animation = animation;
        }

        @Override
        public void run() {
            String[] strings = ContrabandAnimation.getStrings();
            this.animation.crateStand.getArmorStand().remove();
            if (strings != null && this.animation.crateStand == null) {
                return;
            }
            this.animation.crateStand.clear();
            this.animation.crateStand = null;
            // With reroll on, the player's data is not reset here.
            if (!this.animation.crate.isRerollEnabled()) {
                PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.animation.player.getUniqueId()).reset();
            }
        }
    }

    static class LaunchPrize
    extends BukkitRunnable {
        final ArmorStands centerStand;
        final RepeatingTaskHelper taskHelper;
        final PacketHologram hologram;
        final Reward reward;
        final int index;
        final ContrabandAnimation animation;

        LaunchPrize(ContrabandAnimation animation, ArmorStands centerStand, RepeatingTaskHelper taskHelper, PacketHologram hologram, Reward reward, int index) {
            this.animation = animation;
            this.centerStand = centerStand;
            this.taskHelper = taskHelper;
            this.hologram = hologram;
            this.reward = reward;
            this.index = index;
        }

        @Override
        public void run() {
            // A fresh invisible stand at the centre stand's current location, one per prize, used
            // by the flight task together with the centre stand and the shared stands list.
            ArmorStands rewardStand = new ArmorStands(new ArmorStandBuilder(this.centerStand.getArmorStand().getLocation()).makeInvisible().disableGravity().build());
            // The async task repeats every 2 ticks from now. Its id is stored in this prize's
            // helper, and the task itself receives that helper along with the full lists of
            // helpers and holograms.
            this.taskHelper.setTaskId(Bukkit.getServer().getScheduler().scheduleAsyncRepeatingTask(MonthlyCrate.getInstance(), new ContrabandAnimationRewardFinal(this.taskHelper, this.animation.crate, this.animation.player, this.hologram, this.reward, this.animation.prizes.size(), this.index, this.animation.holograms, this.animation.taskHelpers, this.centerStand, rewardStand, this.animation.stands), 0L, 2L));
        }
    }

    static class OpenReroll
    extends BukkitRunnable {
        /**
         * Item stacks of the prizes, in draw order.
         */
        final List items;
        final ContrabandAnimation animation;
        /**
         * Label string decoded once at class load by the routines below and passed to the menu.
         */
        private static final String rerollLabel = decode(28, unmask(""));

        OpenReroll(ContrabandAnimation animation, List items) {
            this.animation = animation;
            this.items = items;
        }

        @Override
        public void run() {
            // rerollRewards is the animation's own list, so the menu works on the same reward
            // objects that were drawn.
            new RerollReward(this.animation.player, null, rerollLabel, this.animation.crate, this.animation.rerollRewards, this.items, this.animation.rerollEnabled).open();
        }

        /**
         * A one-char chunk has its only char flipped with a fixed value before decoding; longer
         * chunks pass through unchanged.
         */
        private static char[] unmask(String packed) {
            char[] chars = packed.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0xa;
            }
            return chars;
        }

        /**
         * Each char is XORed with key XOR a mask chosen by its position mod 7, then the result is
         * interned.
         */
        private static String decode(int key, char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 96;
                        break;
                    case 1:
                        mask = 109;
                        break;
                    case 2:
                        mask = 68;
                        break;
                    case 3:
                        mask = 17;
                        break;
                    case 4:
                        mask = 2;
                        break;
                    case 5:
                        mask = 79;
                        break;
                    default:
                        mask = 10;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }
    }

    static class ShowBlock
    extends BukkitRunnable {
        final ContrabandAnimation animation;

        ShowBlock(ContrabandAnimation animation) {
            this.animation = animation;
        }

        @Override
        public void run() {
            String[] strings = ContrabandAnimation.getStrings();
            Map map = this.animation.crate.getItemsAdderEntities();
            // The ItemsAdder map is keyed by the block location's toString. With strings present
            // and no entry, the opener is sent the real block's type and data; otherwise the
            // mapped entity's helmet is made visible to them.
            String key = this.animation.block.getLocation().toString();
            if (strings != null && !map.containsKey(key)) {
                this.animation.player.sendBlockChange(this.animation.block.getLocation(), this.animation.block.getType(), this.animation.block.getData());
                return;
            }
            ((ItemsAdderEntity)map.get(key)).sendVisibleHelmet(this.animation.player);
        }
    }

    static class HideBlock
    extends BukkitRunnable {
        final Player viewer;
        final ContrabandAnimation animation;

        HideBlock(ContrabandAnimation animation, Player viewer) {
            this.animation = animation;
            this.viewer = viewer;
        }

        @Override
        public void run() {
            String[] strings = ContrabandAnimation.getStrings();
            // Same lookup as ShowBlock: a plain block is hidden by sending air, while an
            // ItemsAdder crate has its helmet hidden instead.
            Map map = this.animation.crate.getItemsAdderEntities();
            String key = this.animation.block.getLocation().toString();
            if (strings != null && !map.containsKey(key)) {
                // This is a client-side change only: the server's block stays as it is, so
                // ShowBlock can resend it later.
                this.viewer.sendBlockChange(this.animation.block.getLocation(), Material.AIR, (byte)0);
                return;
            }
            ((ItemsAdderEntity)map.get(key)).sendHiddenHelmet(this.viewer);
        }
    }

    static class ShowBlockToViewer
    extends BukkitRunnable {
        final Player viewer;
        final ContrabandAnimation animation;

        ShowBlockToViewer(ContrabandAnimation animation, Player viewer) {
            this.animation = animation;
            this.viewer = viewer;
        }

        @Override
        public void run() {
            String[] strings = ContrabandAnimation.getStrings();
            // Same choice as ShowBlock, but for one other viewer; the opener is filtered out
            // because ShowBlock already covers them.
            Map map = this.animation.crate.getItemsAdderEntities();
            String key = this.animation.block.getLocation().toString();
            if (strings != null && !map.containsKey(key)) {
                this.viewer.sendBlockChange(this.animation.block.getLocation(), this.animation.block.getType(), this.animation.block.getData());
                return;
            }
            ((ItemsAdderEntity)map.get(key)).sendVisibleHelmet(this.viewer);
        }
    }
}
