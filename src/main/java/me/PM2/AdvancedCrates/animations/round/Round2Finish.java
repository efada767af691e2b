/*
 * Ends a round. With rerolls on, it opens the reroll step and removes the stands; otherwise it
 * runs each configured reward action, sends its messages, gives the listed rewards and removes the
 * stands. Either way it then clears the holograms from every viewer, resends the crate block to
 * the opener, lowers the running and per-player open counters, and updates the opener's stored
 * data. The text it needs comes from a static string table built once when the class loads.
 */
package me.PM2.AdvancedCrates.animations.round;

import com.cryptomorin.xseries.XMaterial;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class Round2Finish extends BukkitRunnable {
    final List       rewards;
    final Round2Animation     outer;
    /**
     * Filled once by the static initializer and read by fixed index in run().
     */
    private static final String[] strings;

    // Decodes the encoded string table used by this task.
    static {
        String[] decoded = new String[6];
        int index = 0;
        String encoded = "";
        int length = ""
                .length();
        char chunkLength = '\r';
        int position = -1;
        decoding: while (true) {
            int key = 106;
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[index++] = value;
                        if ((position += chunkLength) < length) {
                            chunkLength = encoded.charAt(position);
                            break;
                        }
                        strings = decoded;
                        break decoding;
                    default:
                        decoded[index++] = value;
                        if ((position += chunkLength) < length) {
                            chunkLength = encoded.charAt(position);
                            continue decoding;
                        }
                        encoded = "";
                        length = "".length();
                        chunkLength = '\b';
                        position = -1;
                        break;
                }
                key = 28;
                position++;
                chunk = encoded.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }
    
    /**
     * rewards is empty when the Round2Ending path scheduled this task.
     */
    Round2Finish(final Round2Animation round2Animation, final List rewards) {
        this.outer = round2Animation;
        this.rewards = rewards;
    }
    
    @Override
    public void run() {
        final Crate crate = this.outer.crate;
        // Rerolls skip actions and reward giving here; the stands are removed right after the
        // reroll task is queued for the next tick.
        if (crate.isRerollEnabled()) {
            new Round2OpenReroll(this).runTask(MonthlyCrate.getInstance());
            this.outer.close();
        } else {
            // Each action entry is a list read by position: 0 holds commands, 1 messages for the
            // opener, 2 messages for everyone online, 3 a pair of numbers read as max then min,
            // and 4 an option for the command task.
            final HashMap entries = this.outer.crate.getRewardActions();
            if (entries != null && !entries.isEmpty()) {
                for (final String key : (Set<String>) entries.keySet()) {
                    final List entry = (List) entries.get(key);
                    final List actions = (List) entry.get(0);
                    final List playerMessages = (List) entry.get(1);
                    final List broadcastMessages = (List) entry.get(2);
                    final long max = Long.parseLong((String) ((List) entry.get(3)).get(0));
                    final long min = Long.parseLong((String) ((List) entry.get(3)).get(1));
                    long amount = min;
                    // A max below min is logged to errorMessages, but the entry still runs.
                    if (max < min) {
                        final List errors = MonthlyCrate.errorMessages;
                        errors.add(new StringBuilder().append(Round2Finish.strings[3]).append(this.outer.crateName)
                                .append(Round2Finish.strings[2]).append(key).append("").toString());
                    }
                    // A random amount between min and max (inclusive) is only rolled for a positive, non-fixed range.
                    if (max > 0L && max != min) {
                        try {
                            // nextLong's upper bound is exclusive, hence max + 1; min 2 and max 5
                            // give 2 to 5. With max below min, say min 5 and max 3, the call
                            // throws, the exception is only printed in debug, and amount stays 5.
                            amount = ThreadLocalRandom.current().nextLong(min, max + 1L);
                        }
                        catch (Exception ex) {
                            if (MonthlyCrate.debug) {
                                System.out.println(ex);
                            }
                        }
                    }
                    // In each message, three patterns from the table are replaced, as regular
                    // expressions, with the opener's name.
                    if (playerMessages != null) {
                        for (final String message : (List<String>) playerMessages) {
                            final Player player = this.outer.player;
                            Common.sendFormattedMessage(player, message.replaceAll(Round2Finish.strings[4], this.outer.player.getName())
                                    .replaceAll(Round2Finish.strings[0], this.outer.player.getName())
                                    .replaceAll(Round2Finish.strings[5], this.outer.player.getName()));
                        }
                    }
                    if (broadcastMessages != null) {
                        // Every online player receives every broadcast message, one player at a
                        // time.
                        for (final Player player : Bukkit.getOnlinePlayers()) {
                            for (final String message : (List<String>) broadcastMessages) {
                                Common.sendFormattedMessage(player, message.replaceAll(Round2Finish.strings[4], this.outer.player.getName())
                                        .replaceAll(Round2Finish.strings[0], this.outer.player.getName())
                                        .replaceAll(Round2Finish.strings[5], this.outer.player.getName()));
                            }
                        }
                    }
                    final String option = (String) ((List) entry.get(4)).get(0);
                    // Commands run on the next tick with the rolled amount.
                    new Round2RunCommands(this, actions, option, amount).runTask(MonthlyCrate.getInstance());
                }
            }
            // Rewards are given only after all action tasks are queued.
            Utils.giveRewards(this.outer.crate, this.rewards, this.outer.player);
            // closeAfterRewards is fixed true, so the stands are always removed here.
            if (this.outer.closeAfterRewards) {
                this.outer.close();
            }
        }
        // Both branches meet here: every viewer gets destroy packets for the holograms and the
        // title.
        this.outer.viewers.forEach(viewer -> this.outer.restoreView(viewer));
        final Material type;
        final Material material;
        // Picks the material to compare with the crate block: from XMaterial on 1.9 and later,
        // from the string table before that. The block type is read the same way in both branches.
        if (MinecraftVersion.a(MinecraftVersion.MC1_9_R1)) {
            type = this.outer.location.getBlock().getType();
            material = XMaterial.PLAYER_HEAD.parseMaterial();
        } else {
            type = this.outer.location.getBlock().getType();
            material = Material.valueOf(Round2Finish.strings[1]);
        }
        // A matching block has its location sent by the packet handler; any other block is resent
        // to the opener with its current type and data, replacing what that client shows.
        if (type == material) {
            this.outer.packetHandler.sendLocation(this.outer.player, this.outer.location);
        } else {
            this.outer.player.sendBlockChange(this.outer.location, this.outer.location.getBlock().getType(), this.outer.location.getBlock().getData());
        }
        // Counters are only lowered: the open count is skipped when it is missing or already 0, so
        // 2 becomes 1 but 0 stays 0.
        MonthlyCrate.runningAnimations--;
        if (MonthlyCrate.openCounts.containsKey(this.outer.player.getUniqueId())
                && MonthlyCrate.openCounts.get(this.outer.player.getUniqueId()) != 0) {
            MonthlyCrate.openCounts.put(this.outer.player.getUniqueId(),
                    MonthlyCrate.openCounts.get(this.outer.player.getUniqueId()).intValue() - 1);
        }
        final PlayerData playerData = PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.outer.player.getUniqueId());
        // Stored data for the opener is reset only when no reroll follows.
        playerData.updateLocation(false, this.outer.location);
        if (!this.outer.crate.isRerollEnabled()) {
            playerData.reset();
        }
    }

    /**
     * Copies the chunk's chars; a one-char chunk also has its char flipped by a fixed mask before
     * decode sees it.
     */
    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x1a;
        }
        return chars;
    }

    /**
     * XORs each char in place with the key combined with a mask picked by its position mod 7, and
     * returns the interned result.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 17;
                    break;
                case 1:
                    mask = 29;
                    break;
                case 2:
                    mask = 56;
                    break;
                case 3:
                    mask = 103;
                    break;
                case 4:
                    mask = 104;
                    break;
                case 5:
                    mask = 125;
                    break;
                default:
                    mask = 26;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
