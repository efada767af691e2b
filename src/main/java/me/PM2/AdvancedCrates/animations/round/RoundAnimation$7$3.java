package me.PM2.AdvancedCrates.animations.round;

import me.PM2.AdvancedCrates.gui.reroll.RerollReward;

import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$7$3 extends BukkitRunnable {
    
    final RoundAnimation$7 outer;
    private static final String TITLE = decrypt(109, toChars(""));

    RoundAnimation$7$3(final RoundAnimation$7 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        new RerollReward(this.outer.animation.player, null, RoundAnimation$7$3.TITLE, this.outer.animation.crateName, this.outer.rewards, this.outer.animation.plugin, this.outer.animation.rerolls).open();
    }
    
    private static char[] toChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x5e;
        }
        return chars;
    }
    
    private static String decrypt(final int key, final char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            final int mask;
            switch (index % 7) {
                case 0:
                    mask = 45;
                    break;
                case 1:
                    mask = 36;
                    break;
                case 2:
                    mask = 112;
                    break;
                case 3:
                    mask = 78;
                    break;
                case 4:
                    mask = 81;
                    break;
                case 5:
                    mask = 77;
                    break;
                default:
                    mask = 94;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
