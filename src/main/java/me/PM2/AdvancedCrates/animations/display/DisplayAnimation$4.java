package me.PM2.AdvancedCrates.animations.display;

import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

class DisplayAnimation$4 extends BukkitRunnable {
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

    DisplayAnimation$4(final DisplayAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final DisplayAnimation owner = this.owner;
        final Location add = this.owner.location.clone().add(0.5, 0.0, 0.5);
        String s;
        if (Utils.isModernVersion()) {
            s = DisplayAnimation$4.labelNames[0];
        }
        else {
            s = null;
        }
        String string;
        if (Utils.isModernVersion()) {
            string = null;
        }
        else {
            string = DisplayAnimation$4.labelNames[1];
        }
        owner.playEffect(add, s, string, 10);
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
