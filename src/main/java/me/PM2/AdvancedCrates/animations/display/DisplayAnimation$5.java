package me.PM2.AdvancedCrates.animations.display;

import org.bukkit.scheduler.BukkitRunnable;

class DisplayAnimation$5 extends BukkitRunnable {
    final DisplayAnimation owner;
    private static final String label = decryptString(97, toXorBuffer(""));

    DisplayAnimation$5(final DisplayAnimation owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.playEffect(this.owner.location.clone().add(0.5, 0.0, 0.5), DisplayAnimation$5.label, null, 10);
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
