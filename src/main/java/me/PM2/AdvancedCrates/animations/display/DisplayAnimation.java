/*
 * Plays a crate-opening display for one player: a random reward is picked, the crate block is
 * hidden from nearby players, a ring of small armor stands shows every reward of the crate around
 * a large stand holding the prize, and scheduled tasks run the rest on a fixed timeline. The
 * constructor starts every task, and each task reaches the shared state (viewers, stands, reward,
 * location) through its `owner` or `parent` chain. Particles run every 10 ticks until tick 60,
 * when a burst plays, and Ending runs at tick 61. Ending either opens the reroll menu or gives and
 * announces the reward. It then restores the crate view after 20 more ticks, sends messages after
 * 38 when reroll is off, and removes all stands after 38.
 */
package me.PM2.AdvancedCrates.animations.display;

import com.cryptomorin.xseries.XMaterial;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.reroll.RerollReward;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.Common;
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
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class DisplayAnimation {
    /**
     * Length of the display phase in ticks; it stops the particle loop and fires the burst, and
     * Ending runs one tick after it.
     */
    private static final long SHOW_TICKS = 60L;
    /**
     * Set only through setState, which RestoreCrate calls when MonthlyCrate.getState() returns
     * null.
     */
    private static MonthlyCrate[] state;
    final INMSHandler packetHandler = NameTagAPI.getNmsHandler();
    final Crate crate;
    final Player player;
    final Location location;
    final Location locationKey;
    final Reward reward;
    final ItemStack rewardItem;
    /**
     * Holds the opener plus every online player that Utils.isInRange accepts; as a set, it keeps
     * the opener only once if they also pass the range check.
     */
    final Set<Player> viewers = new HashSet<>();
    /**
     * One helmet stand per crate reward, in the same order as crate.getRewards(); they are removed
     * by RemoveStands.
     */
    final List<ArmorStands> rewardStands = new ArrayList<>();
    /**
     * Name-tag stands paired by index with rewardStands, floating 0.8 blocks above each helmet
     * stand.
     */
    final List<ArmorStands> extraStands = new ArrayList<>();
    /**
     * Full-size stand (no makeSmall) under the block centre that wears the won item.
     */
    final ArmorStands mainStand;
    final BukkitRunnable task;
    /**
     * Assigned one tick after construction by ShowName, not in the constructor, so it stays null
     * until that task has run.
     */
    ArmorStands nameStand;

    public DisplayAnimation(Crate crate, Player player, Location location) {
        this.crate = crate;
        this.player = player;
        this.location = location;
        this.locationKey = location;
        // The reward is chosen once, here; every later task gives, announces or rerolls this same
        // reward.
        this.reward = crate.getRandomReward(player);
        // A clone, so OpenReroll can rename it without changing the item held by the Reward.
        this.rewardItem = this.reward.getItem().clone();
        this.viewers.add(player);
        // Players outside the range never see the block hidden or restored by the viewer loops.
        Bukkit.getOnlinePlayers().stream().filter(online -> Utils.isInRange(online, location)).forEach(this.viewers::add);
        // The key is the block's location string, so a fractional `location` still finds the
        // entity registered for that block.
        ItemsAdderEntity entity = crate.getItemsAdderEntities().get(location.getBlock().getLocation().toString());
        this.viewers.forEach(viewer -> {
            // Crates backed by an ItemsAdder entity hide its helmet; plain block crates are
            // instead shown as air to each viewer, client-side only.
            if (entity != null) {
                entity.sendHiddenHelmet(viewer);
            } else {
                viewer.sendBlockChange(location, Material.AIR, (byte) 0);
            }
        });
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        // Every reward of the crate gets a stand on the ring, not just the won one.
        List<Reward> shown = crate.getRewards();
        // With no rewards the loop does not run, so the division below is never reached with a
        // zero size.
        for (int i = 0; i < shown.size(); i++) {
            // Spreads the rewards evenly on a circle: with 4 rewards, i = 1 gives angle π/2, so
            // cos is 0 and sin is 1, and the stand sits at offset (0.5, 0, 2.0), 1.5 blocks from
            // the block centre.
            double angle = 2 * Math.PI * i / shown.size();
            Location around = location.clone().add(0.5 + 1.5 * Math.cos(angle), 0.0, 0.5 + 1.5 * Math.sin(angle));
            ItemStack item = shown.get(i).getItem();
            // The helmet stand is lowered 0.5 so the small stand's head item sits near block
            // height.
            this.rewardStands.add(new ArmorStands(new ArmorStandBuilder(around.clone().add(0.0, -0.5, 0.0)).makeInvisible().makeSmall().disableGravity().setHelmet(item).build()));
            // The label uses the item's own display name when it has one, else the name that
            // Utils.getItemName derives from it.
            this.extraStands.add(new ArmorStands(new ArmorStandBuilder(around.clone().add(0.0, 0.3, 0.0)).makeInvisible().makeSmall().disableGravity()
                    .setCustomName(true, item.getItemMeta().hasDisplayName() ? item.getItemMeta().getDisplayName() : Utils.getItemName(item)).build()));
        }
        // Sits at the block centre (the 0.5 offsets on x and z) and is lowered like the ring
        // stands so its helmet fills the hidden block's space.
        this.mainStand = new ArmorStands(new ArmorStandBuilder(location.clone().add(0.5, -0.5, 0.5)).makeInvisible().disableGravity().setHelmet(this.rewardItem).build());
        String name = this.rewardItem.getItemMeta().hasDisplayName() ? this.rewardItem.getItemMeta().getDisplayName() : Utils.getItemName(this.rewardItem);
        // Runs on the next tick and creates nameStand above the centre with the prize name.
        new ShowName(this, name).runTask(plugin);
        // Kept as a field so StopParticles can cancel it.
        this.task = new ParticleLoop(this);
        // Starts at once and repeats every 10 ticks until StopParticles cancels it at tick 60.
        this.task.runTaskTimer(plugin, 0L, 10L);
        new StopParticles(this).runTaskLater(plugin, SHOW_TICKS);
        new BurstEffect(this).runTaskLater(plugin, SHOW_TICKS);
        // One tick after the burst, so the particle loop is already cancelled when the reward is
        // handed out.
        new Ending(this).runTaskLater(plugin, SHOW_TICKS + 1L);
    }

    void playEffect(Location location, String particle, String effect, int count) {
        Utils.playEffect(location, particle, effect, count);
    }

    /**
     * Sends the block's real type and data back to one viewer, undoing the client-side air sent by
     * the constructor.
     */
    void resetView(Player viewer) {
        Block block = this.location.getBlock();
        viewer.sendBlockChange(this.location, block.getType(), block.getData());
    }

    static void setState(MonthlyCrate[] state) {
        DisplayAnimation.state = state;
    }

    /**
     * Ends the repeating ParticleLoop; it is scheduled at SHOW_TICKS together with BurstEffect.
     */
    static class StopParticles extends BukkitRunnable {
        final DisplayAnimation owner;

        StopParticles(final DisplayAnimation owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            this.owner.task.cancel();
        }
    }

    /**
     * Finishes the opening at tick 61: it gives or rerolls the reward, then schedules the view
     * restore, the messages and the stand removal.
     */
    static class Ending extends BukkitRunnable {
        final DisplayAnimation owner;
        /**
         * Two effect names, one for modern and one for legacy versions; Ending.run passes exactly
         * one of them and null for the other.
         */
        private static final String[] labelNames;

        static {
            // The packed text is read in chunks: a chunk of partLength chars is decoded, then the
            // char right after it gives the next chunk's length, until the index passes the end.
            final String[] decoded = new String[2];
            int count = 0;
            final String packed = "";
            final int length = "".length();
            char partLength = '\b';
            int index = -1;
            while (true) {
                index++;
                // The pre-increment skips the length char that ends the previous chunk; on the
                // first pass it moves index from -1 to 0.
                decoded[count++] = decryptString(126, toXorBuffer(packed.substring(index, index + partLength)));
                if ((index += partLength) >= length) {
                    break;
                }
                partLength = packed.charAt(index);
            }
            labelNames = decoded;
        }

        Ending(final DisplayAnimation owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // With reroll on, the reward is not given here; the reroll menu opens on the next tick
            // instead.
            if (this.owner.crate.isRerollEnabled()) {
                new OpenReroll(this).runTask(MonthlyCrate.getInstance());
            } else {
                // The 0.0 is passed as the third argument of Reward.give.
                this.owner.reward.give(this.owner.player, this.owner.crate, 0.0);
                Utils.announceRewards(this.owner.crate, Collections.singletonList(this.owner.reward), this.owner.player);
            }
            // Picks the particle name on modern versions and the legacy effect name otherwise, so
            // Utils.playEffect always gets one name and one null.
            final String modernName = Utils.isModernVersion() ? labelNames[0] : null;
            final String legacyName = Utils.isModernVersion() ? null : labelNames[1];
            this.owner.playEffect(this.owner.location, modernName, legacyName, 10);
            // 20 ticks later the crate block is shown again and the per-player bookkeeping is
            // updated.
            new RestoreCrate(this).runTaskLater(MonthlyCrate.getInstance(), 20L);
            if (!this.owner.crate.isRerollEnabled()) {
                // Messages go out only when the reward was given here; with reroll on, no messages
                // are scheduled from this class.
                new SendMessages(this).runTaskLater(MonthlyCrate.getInstance(), 38L);
            }
            // Scheduled off the main thread; it only schedules RemoveStands back onto the main
            // thread, where the entities are removed.
            new RemoveStandsLater(this).runTaskLaterAsynchronously(MonthlyCrate.getInstance(), 38L);
        }

        /**
         * Only a one-char chunk gets this extra XOR on its first char before the cyclic pass in
         * decryptString.
         */
        private static char[] toXorBuffer(final String s) {
            final char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x48;
            }
            return chars;
        }

        // Reverses the XOR obfuscation of the string constants.
        private static String decryptString(final int key, final char[] chars) {
            // Each char is XORed with the key argument combined with a mask that repeats every
            // seven positions; running the same pass on the output gives the input back.
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 49;
                        break;
                    case 1:
                        mask = 59;
                        break;
                    case 2:
                        mask = 88;
                        break;
                    case 3:
                        mask = 12;
                        break;
                    case 4:
                        mask = 24;
                        break;
                    case 5:
                        mask = 27;
                        break;
                    default:
                        mask = 72;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }

        /**
         * Opens the reroll menu for the single won reward, one tick after Ending when reroll is
         * enabled.
         */
        static class OpenReroll extends BukkitRunnable {
            final Ending parent;
            /**
             * Title text passed to RerollReward; it is decoded once, when the class is loaded.
             */
            private static final String rewardName = decryptString(37, toXorBuffer(""));

            OpenReroll(final Ending parent) {
                this.parent = parent;
            }

            @Override
            public void run() {
                final ItemStack item = this.parent.owner.rewardItem;
                final String displayName;
                // Reads the name before writing it back, so an item without a custom name gets the
                // one that Utils.getItemName derives, fixed as its display name.
                if (item.getItemMeta().hasDisplayName()) {
                    displayName = item.getItemMeta().getDisplayName();
                } else {
                    displayName = Utils.getItemName(item);
                }
                final ItemMeta itemMeta = this.parent.owner.rewardItem.getItemMeta();
                // This renames the cloned rewardItem, which is also the item that SendMessages and
                // RemoveStands later find through the owner.
                itemMeta.setDisplayName(displayName);
                this.parent.owner.rewardItem.setItemMeta(itemMeta);
                final List<ItemStack> items = new ArrayList<>();
                items.add(this.parent.owner.rewardItem);
                // The lists hold only the won reward and its item, which are passed to
                // RerollReward along with the player, crate and the flag true.
                new RerollReward(this.parent.owner.player, null, rewardName, this.parent.owner.crate,
                        Arrays.asList(new Reward[]{this.parent.owner.reward}), items, true).open();
            }

            private static char[] toXorBuffer(final String s) {
                final char[] chars = s.toCharArray();
                if (chars.length < 2) {
                    chars[0] ^= 0x2e;
                }
                return chars;
            }

            // Reverses the XOR obfuscation of the string constants.
            private static String decryptString(final int key, final char[] chars) {
                for (int i = 0; i < chars.length; i++) {
                    int mask;
                    switch (i % 7) {
                        case 0:
                            mask = 83;
                            break;
                        case 1:
                            mask = 56;
                            break;
                        case 2:
                            mask = 25;
                            break;
                        case 3:
                            mask = 48;
                            break;
                        case 4:
                            mask = 127;
                            break;
                        case 5:
                            mask = 34;
                            break;
                        default:
                            mask = 46;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ (key ^ mask));
                }
                return new String(chars).intern();
            }
        }

        /**
         * Runs 20 ticks after Ending and undoes the display: it shows the crate again, updates the
         * crate and player bookkeeping and runs the crate's follow-up action.
         */
        static class RestoreCrate extends BukkitRunnable {
            final Ending parent;
            /**
             * Three names: index 0 is the legacy block material, and indices 1 and 2 are action
             * types that trigger the crate's action handler.
             */
            private static final String[] materialNames;

            static {
                final String[] decoded = new String[3];
                int count = 0;
                final String packed = "";
                final int length = "".length();
                char partLength = '\n';
                int index = -1;
                while (true) {
                    index++;
                    decoded[count++] = decryptString(9, toXorBuffer(packed.substring(index, index + partLength)));
                    if ((index += partLength) >= length) {
                        break;
                    }
                    partLength = packed.charAt(index);
                }
                materialNames = decoded;
            }

            RestoreCrate(final Ending parent) {
                this.parent = parent;
            }

            @Override
            public void run() {
                // Marks the crate location as used by the player when it is one of the player's active locations
                if (this.parent.owner.crate.getActiveLocations().containsKey(this.parent.owner.player.getUniqueId())
                        && ((Set) this.parent.owner.crate.getActiveLocations().get(this.parent.owner.player.getUniqueId()))
                                .contains(this.parent.owner.location)) {
                    // Adds to the player's existing set when there is one, or else creates a new
                    // one-element set, so the first use does not fail on a missing key.
                    if (this.parent.owner.crate.getUsedLocations().containsKey(this.parent.owner.player.getUniqueId())) {
                        ((Set) this.parent.owner.crate.getUsedLocations().get(this.parent.owner.player.getUniqueId()))
                                .add(this.parent.owner.location);
                    } else {
                        final HashMap usedLocations = this.parent.owner.crate.getUsedLocations();
                        usedLocations.put(this.parent.owner.player.getUniqueId(),
                                new HashSet<>(Arrays.asList(new Location[]{this.parent.owner.location})));
                    }
                }
                // Every viewer first gets the real block back; the opener then gets a further
                // update below that depends on the block type.
                this.parent.owner.viewers.forEach(viewer -> this.parent.owner.resetView(viewer));

                // The flag selects the material to compare against, XMaterial's player head or a
                // material looked up by name.
                final boolean modern = MinecraftVersion.a(MinecraftVersion.MC1_9_R1);
                final Material type = this.parent.owner.location.getBlock().getType();
                final Material material = modern ? XMaterial.PLAYER_HEAD.parseMaterial() : Material.valueOf(materialNames[0]);
                // A head block is re-sent through the packet handler; other blocks go through the
                // ItemsAdder entity or a plain block change.
                if (type == material) {
                    this.parent.owner.packetHandler.sendLocation(this.parent.owner.player, this.parent.owner.location);
                } else {
                    // The lookup uses the same block-location key as the constructor, so a crate
                    // hidden through its entity is shown again through that entity.
                    final Map entities = this.parent.owner.crate.getItemsAdderEntities();
                    final String key = this.parent.owner.location.getBlock().getLocation().toString();
                    if (entities.containsKey(key)) {
                        ((ItemsAdderEntity) entities.get(key)).sendVisibleHelmet(this.parent.owner.player);
                    } else {
                        this.parent.owner.player.sendBlockChange(this.parent.owner.location,
                                this.parent.owner.location.getBlock().getType(),
                                this.parent.owner.location.getBlock().getData());
                    }
                }

                // One running animation fewer in the plugin-wide counter.
                MonthlyCrate.runningAnimations--;
                // The empty check comes first; then the action type is matched, ignoring case,
                // against either stored action name before the handler runs on the crate's
                // location.
                if (!this.parent.owner.crate.getActionType().isEmpty()
                        && (this.parent.owner.crate.getActionType().equalsIgnoreCase(materialNames[1])
                                || this.parent.owner.crate.getActionType().equalsIgnoreCase(materialNames[2]))) {
                    this.parent.owner.crate.getActionHandler().execute(this.parent.owner.locationKey);
                }
                // A player's count is lowered by one only while it is not zero, so it never drops
                // below zero here; for example 2 becomes 1 and 0 stays 0.
                if (MonthlyCrate.openCounts.containsKey(this.parent.owner.player.getUniqueId())) {
                    final Integer count = MonthlyCrate.openCounts.get(this.parent.owner.player.getUniqueId());
                    if (count != 0) {
                        MonthlyCrate.openCounts.put(this.parent.owner.player.getUniqueId(),
                                MonthlyCrate.openCounts.get(this.parent.owner.player.getUniqueId()).intValue() - 1);
                    }
                }

                // The record is fetched or created, then updateLocation is given false and the
                // crate location.
                final PlayerData data = PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.parent.owner.player.getUniqueId());
                data.updateLocation(false, this.parent.owner.locationKey);
                // With reroll on the player's data is not reset here.
                if (!this.parent.owner.crate.isRerollEnabled()) {
                    data.reset();
                }
                if (MonthlyCrate.getState() == null) {
                    DisplayAnimation.setState(new MonthlyCrate[1]);
                }
            }

            private static char[] toXorBuffer(final String s) {
                final char[] chars = s.toCharArray();
                if (chars.length < 2) {
                    chars[0] ^= 0x1b;
                }
                return chars;
            }

            // Reverses the XOR obfuscation of the string constants.
            private static String decryptString(final int key, final char[] chars) {
                for (int i = 0; i < chars.length; i++) {
                    int mask;
                    switch (i % 7) {
                        case 0:
                            mask = 79;
                            break;
                        case 1:
                            mask = 20;
                            break;
                        case 2:
                            mask = 84;
                            break;
                        case 3:
                            mask = 112;
                            break;
                        case 4:
                            mask = 76;
                            break;
                        case 5:
                            mask = 110;
                            break;
                        default:
                            mask = 27;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ (key ^ mask));
                }
                return new String(chars).intern();
            }
        }

        /**
         * Sends the reward's broadcast lines to every online player and its reward lines to the
         * opener, filling in the item name and player name.
         */
        static class SendMessages extends BukkitRunnable {
            final Ending parent;
            /**
             * Seven placeholder texts filled by two decode passes with different keys; the second
             * pass continues at the index where the first one stopped.
             */
            private static final String[] placeholderPatterns;

            static {
                final String[] decoded = new String[7];
                int count = 0;
                String packed = "";
                int length = "".length();
                char partLength = '\u0011';
                int index = -1;
                while (true) {
                    index++;
                    decoded[count++] = decryptString(84, toXorBuffer(packed.substring(index, index + partLength)));
                    if ((index += partLength) >= length) {
                        break;
                    }
                    partLength = packed.charAt(index);
                }
                // Same chunk walk as above, over a second packed text.
                packed = "";
                length = "".length();
                partLength = '\r';
                index = -1;
                while (true) {
                    index++;
                    decoded[count++] = decryptString(77, toXorBuffer(packed.substring(index, index + partLength)));
                    if ((index += partLength) >= length) {
                        break;
                    }
                    partLength = packed.charAt(index);
                }
                placeholderPatterns = decoded;
            }

            SendMessages(final Ending parent) {
                this.parent = parent;
            }

            @Override
            public void run() {
                // A copy of the lines for this reward's config path, so the per-line work never
                // touches the crate's stored list.
                final List broadcastMessages = new ArrayList<>(this.parent.owner.crate.getBroadcastMessages().get(this.parent.owner.reward.getPath()));
                final String itemName;
                if (this.parent.owner.rewardItem.getItemMeta().hasDisplayName()) {
                    itemName = this.parent.owner.rewardItem.getItemMeta().getDisplayName();
                } else {
                    itemName = Utils.getItemName(this.parent.owner.rewardItem);
                }

                // Each line is processed in its own try, so a line that fails is skipped and the
                // loop goes on with the next one.
                for (int i = 0; i < broadcastMessages.size(); i++) {
                    try {
                        String line = (String) broadcastMessages.get(i);
                        final String displayName = itemName;
                        // The chosen branch decides whether the item-name placeholders are
                        // replaced as literal text or as regular expressions, and which pattern
                        // slots are used.
                        if (displayName.contains("")) {
                            line = line.replace(placeholderPatterns[0],
                                    Utils.format(Matcher.quoteReplacement(itemName).replace("", "")))
                                    .replace(placeholderPatterns[2],
                                            Common.stripColors(Utils.format(Matcher.quoteReplacement(itemName).replace("", ""))))
                                    .replaceAll(placeholderPatterns[1], this.parent.owner.player.getName())
                                    .replaceAll(placeholderPatterns[5], this.parent.owner.player.getName())
                                    .replaceAll(placeholderPatterns[3], this.parent.owner.player.getName());
                        } else {
                            // Matcher.quoteReplacement makes a '$' or '\' in the item name count
                            // as plain text in replaceAll rather than as a group reference.
                            line = line.replaceAll(placeholderPatterns[4],
                                    Utils.format(Matcher.quoteReplacement(itemName).replace("", "")))
                                    .replaceAll(placeholderPatterns[6],
                                            Common.stripColors(Utils.format(Matcher.quoteReplacement(itemName).replace("", ""))))
                                    .replaceAll(placeholderPatterns[1], this.parent.owner.player.getName())
                                    .replaceAll(placeholderPatterns[5], this.parent.owner.player.getName())
                                    .replaceAll(placeholderPatterns[3], this.parent.owner.player.getName());
                        }
                        // Broadcast lines go to all online players, including the opener.
                        for (final Player player : Bukkit.getOnlinePlayers()) {
                            Common.sendFormattedMessage(player, line);
                        }
                    } catch (Exception e) {
                        // Errors are printed only when debug mode is on; otherwise the line is
                        // dropped without notice.
                        if (MonthlyCrate.debug) {
                            System.out.println(e);
                        }
                    }
                }

                // Same placeholder filling as the broadcast loop, but these lines go only to the
                // opener.
                final List playerMessages = new ArrayList<>(this.parent.owner.crate.getRewardMessages().get(this.parent.owner.reward.getPath()));
                for (int i = 0; i < playerMessages.size(); i++) {
                    try {
                        String line = (String) playerMessages.get(i);
                        final String displayName = itemName;
                        if (displayName.contains("")) {
                            line = line.replace(placeholderPatterns[0],
                                    Utils.format(Matcher.quoteReplacement(itemName).replace("", "")))
                                    .replace(placeholderPatterns[2],
                                            Common.stripColors(Utils.format(Matcher.quoteReplacement(itemName).replace("", ""))))
                                    .replaceAll(placeholderPatterns[1], this.parent.owner.player.getName())
                                    .replaceAll(placeholderPatterns[5], this.parent.owner.player.getName())
                                    .replaceAll(placeholderPatterns[3], this.parent.owner.player.getName());
                        } else {
                            line = line.replaceAll(placeholderPatterns[4],
                                    Utils.format(Matcher.quoteReplacement(itemName).replace("", "")))
                                    .replaceAll(placeholderPatterns[6],
                                            Common.stripColors(Utils.format(Matcher.quoteReplacement(itemName).replace("", ""))))
                                    .replaceAll(placeholderPatterns[1], this.parent.owner.player.getName())
                                    .replaceAll(placeholderPatterns[5], this.parent.owner.player.getName())
                                    .replaceAll(placeholderPatterns[3], this.parent.owner.player.getName());
                        }
                        Common.sendFormattedMessage(this.parent.owner.player, line);
                    } catch (Exception e) {
                        if (MonthlyCrate.debug) {
                            System.out.println(e);
                        }
                    }
                }
            }

            private static char[] toXorBuffer(final String s) {
                final char[] chars = s.toCharArray();
                if (chars.length < 2) {
                    chars[0] ^= 1;
                }
                return chars;
            }

            // Reverses the XOR obfuscation of the string constants.
            private static String decryptString(final int key, final char[] chars) {
                for (int i = 0; i < chars.length; i++) {
                    int mask;
                    switch (i % 7) {
                        case 0:
                            mask = 117;
                            break;
                        case 1:
                            mask = 78;
                            break;
                        case 2:
                            mask = 20;
                            break;
                        case 3:
                            mask = 8;
                            break;
                        case 4:
                            mask = 67;
                            break;
                        case 5:
                            mask = 80;
                            break;
                        default:
                            mask = 1;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ (key ^ mask));
                }
                return new String(chars).intern();
            }
        }

        /**
         * Runs asynchronously 38 ticks after Ending, and only hands the stand removal to a
         * main-thread task.
         */
        static class RemoveStandsLater extends BukkitRunnable {
            final Ending parent;

            RemoveStandsLater(Ending parent) {
                this.parent = parent;
            }

            @Override
            public void run() {
                // runTask moves the entity removal back onto the server's main thread.
                new RemoveStands(this).runTask(MonthlyCrate.getInstance());
            }

            static class RemoveStands extends BukkitRunnable {
                final RemoveStandsLater parent;

                RemoveStands(RemoveStandsLater parent) {
                    this.parent = parent;
                }

                @Override
                public void run() {
                    // Each stand is removed from the world before its wrapper's clear() is called,
                    // in the same order for every group.
                    this.parent.parent.owner.mainStand.getArmorStand().remove();
                    this.parent.parent.owner.mainStand.clear();
                    this.parent.parent.owner.rewardStands.forEach(armorStands -> {
                        armorStands.getArmorStand().remove();
                        armorStands.clear();
                    });
                    this.parent.parent.owner.extraStands.forEach(armorStands -> {
                        armorStands.getArmorStand().remove();
                        armorStands.clear();
                    });
                    // nameStand is set by ShowName on tick 1, long before this task runs near tick
                    // 100.
                    this.parent.parent.owner.nameStand.getArmorStand().remove();
                    this.parent.parent.owner.nameStand.clear();
                }
            }
        }
    }

    /**
     * Plays the effect above the crate every 10 ticks during the display phase.
     */
    static class ParticleLoop extends BukkitRunnable {
        final DisplayAnimation owner;
        private static final String[] labelNames;

        static {
            final String[] decoded = new String[2];
            int count = 0;
            final String packed = "";
            final int length = "".length();
            char partLength = '\b';
            int index = -1;
            while (true) {
                index++;
                decoded[count++] = decryptString(83, toXorBuffer(packed.substring(index, index + partLength)));
                if ((index += partLength) >= length) {
                    break;
                }
                partLength = packed.charAt(index);
            }
            labelNames = decoded;
        }

        ParticleLoop(final DisplayAnimation owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // The 0.5 offsets move the effect from the block's corner to its centre.
            final Location location = this.owner.location.clone().add(0.5, 0.0, 0.5);
            String particle;
            // Like Ending, it picks a particle name on modern versions and an effect name
            // otherwise; the unused one stays null.
            if (Utils.isModernVersion()) {
                particle = ParticleLoop.labelNames[0];
            }
            else {
                particle = null;
            }
            String effect;
            if (Utils.isModernVersion()) {
                effect = null;
            }
            else {
                effect = ParticleLoop.labelNames[1];
            }
            this.owner.playEffect(location, particle, effect, 10);
        }

        private static char[] toXorBuffer(final String s) {
            final char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x60;
            }
            return chars;
        }

        // Reverses the XOR obfuscation of the string constants.
        private static String decryptString(final int key, final char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 5;
                        break;
                    case 1:
                        mask = 18;
                        break;
                    case 2:
                        mask = 48;
                        break;
                    case 3:
                        mask = 16;
                        break;
                    case 4:
                        mask = 126;
                        break;
                    case 5:
                        mask = 51;
                        break;
                    default:
                        mask = 96;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }
    }

    /**
     * Plays one effect at the block centre when the display phase ends, always as a particle name
     * with a null effect.
     */
    static class BurstEffect extends BukkitRunnable {
        final DisplayAnimation owner;
        private static final String label = decryptString(97, toXorBuffer(""));

        BurstEffect(final DisplayAnimation owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            this.owner.playEffect(this.owner.location.clone().add(0.5, 0.0, 0.5), BurstEffect.label, null, 10);
        }

        private static char[] toXorBuffer(final String s) {
            final char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 2;
            }
            return chars;
        }

        // Reverses the XOR obfuscation of the string constants.
        private static String decryptString(final int key, final char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 122;
                        break;
                    case 1:
                        mask = 44;
                        break;
                    case 2:
                        mask = 65;
                        break;
                    case 3:
                        mask = 123;
                        break;
                    case 4:
                        mask = 4;
                        break;
                    case 5:
                        mask = 105;
                        break;
                    default:
                        mask = 2;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }
    }

    /**
     * Creates the prize name tag on the tick after construction and stores it as nameStand.
     */
    static class ShowName extends BukkitRunnable {
        final String name;
        final DisplayAnimation owner;

        ShowName(final DisplayAnimation owner, final String name) {
            this.owner = owner;
            this.name = name;
        }

        @Override
        public void run() {
            // Placed 0.8 above the block centre, above the large stand wearing the prize.
            this.owner.nameStand = new ArmorStands(new ArmorStandBuilder(this.owner.location.clone().add(0.5, 0.8, 0.5))
                    .makeInvisible().makeSmall().disableGravity().setCustomName(true, this.name).build());
        }
    }
}
