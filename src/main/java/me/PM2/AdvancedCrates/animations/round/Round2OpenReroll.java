/*
 * Opens a reroll screen for the player of the enclosing finish step, passing on its crate,
 * rewards, remaining rerolls and reroll settings. It also passes a title string that is built once
 * when the class loads. The two static helpers turn a character array into that string: charsOf
 * first, then decipher.
 */
package me.PM2.AdvancedCrates.animations.round;

import me.PM2.AdvancedCrates.gui.reroll.RerollReward;

import org.bukkit.scheduler.BukkitRunnable;

class Round2OpenReroll
extends BukkitRunnable {
    final Round2Finish parent;
    /**
     * Computed during class initialization, so every run reuses the same interned string.
     */
    private static final String rewardKey = Round2OpenReroll.decipher(36, Round2OpenReroll.charsOf(""));

    Round2OpenReroll(Round2Finish parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        new RerollReward(this.parent.outer.player, null, rewardKey, this.parent.outer.crate, this.parent.rewards, this.parent.outer.rerollsLeft, this.parent.outer.rerollSettings).open();
    }

    private static char[] charsOf(String string) {
        char[] chars = string.toCharArray();
        // Only arrays shorter than two characters get this extra XOR of the first element with 21.
        // Longer arrays pass through unchanged.
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 21);
        }
        return chars;
    }

    // XOR-decodes the characters in place with the key and a seven-step mask
    private static String decipher(int key, char[] chars) {
        for (int index = 0; index < chars.length; ++index) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 32;
                    break;
                case 1:
                    mask = 98;
                    break;
                case 2:
                    mask = 19;
                    break;
                case 3:
                    mask = 17;
                    break;
                case 4:
                    mask = 31;
                    break;
                case 5:
                    mask = 30;
                    break;
                default:
                    mask = 21;
                    break;
            }
            // Each char is XORed with key ^ mask. With key 36, index 0 uses 36 ^ 32 = 4, and
            // because of index % 7, index 7 wraps back to that same mask.
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
