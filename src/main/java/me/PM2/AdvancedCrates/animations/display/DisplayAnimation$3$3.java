package me.PM2.AdvancedCrates.animations.display;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class DisplayAnimation$3$3 extends BukkitRunnable {
    final DisplayAnimation$3 parent;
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

    DisplayAnimation$3$3(final DisplayAnimation$3 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        final List broadcastMessages = new ArrayList<>(this.parent.owner.crate.getBroadcastMessages().get(this.parent.owner.reward.getPath()));
        final String itemName;
        if (this.parent.owner.rewardItem.getItemMeta().hasDisplayName()) {
            itemName = this.parent.owner.rewardItem.getItemMeta().getDisplayName();
        } else {
            itemName = Utils.getItemName(this.parent.owner.rewardItem);
        }

        for (int i = 0; i < broadcastMessages.size(); i++) {
            try {
                String line = (String) broadcastMessages.get(i);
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
                for (final Player player : Bukkit.getOnlinePlayers()) {
                    Common.sendFormattedMessage(player, line);
                }
            } catch (Exception e) {
                if (MonthlyCrate.debug) {
                    System.out.println(e);
                }
            }
        }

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
