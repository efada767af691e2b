package me.PM2.AdvancedCrates.animations.display;

import java.util.Collections;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

class DisplayAnimation$3 extends BukkitRunnable {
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
            decoded[count++] = decryptString(126, toXorBuffer(packed.substring(index, index + partLength)));
            if ((index += partLength) >= length) {
                break;
            }
            partLength = packed.charAt(index);
        }
        labelNames = decoded;
    }

    DisplayAnimation$3(final DisplayAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.crate.isRerollEnabled()) {
            new DisplayAnimation$3$1(this).runTask(MonthlyCrate.getInstance());
        } else {
            this.owner.reward.give(this.owner.player, this.owner.crate, 0.0);
            Utils.announceRewards(this.owner.crate, Collections.singletonList(this.owner.reward), this.owner.player);
        }
        final DisplayAnimation animation = this.owner;
        final Location location = this.owner.location;
        final String modernName = Utils.isModernVersion() ? labelNames[0] : null;
        final String legacyName = Utils.isModernVersion() ? null : labelNames[1];
        animation.playEffect(location, modernName, legacyName, 10);
        new DisplayAnimation$3$2(this).runTaskLater(MonthlyCrate.getInstance(), 20L);
        if (!this.owner.crate.isRerollEnabled()) {
            new DisplayAnimation$3$3(this).runTaskLater(MonthlyCrate.getInstance(), 38L);
        }
        new DisplayAnimation$3$4(this).runTaskLaterAsynchronously(MonthlyCrate.getInstance(), 38L);
    }

    private static char[] toXorBuffer(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x48;
        }
        return chars;
    }

    // Reverses the XOR obfuscation of the string constants.
    private static String decryptString(final int key, final char[] chars) {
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
}
