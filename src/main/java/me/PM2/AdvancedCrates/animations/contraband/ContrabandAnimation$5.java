package me.PM2.AdvancedCrates.animations.contraband;

import java.util.List;

import me.PM2.AdvancedCrates.gui.reroll.RerollReward;

import org.bukkit.scheduler.BukkitRunnable;

class ContrabandAnimation$5
extends BukkitRunnable {
    final /* synthetic */ List val$prizes2;
    final /* synthetic */ ContrabandAnimation this$0;
    private static final String rerollLabel = decode(28, unmask(""));

    ContrabandAnimation$5(ContrabandAnimation contrabandAnimation, List list) {
        this.this$0 = contrabandAnimation;
        this.val$prizes2 = list;
    }

    @Override
    public void run() {
        new RerollReward(this.this$0.player, null, rerollLabel, this.this$0.crate, this.this$0.rerollData, this.val$prizes2, this.this$0.rerollCallback).open();
    }

    private static char[] unmask(String packed) {
        char[] chars = packed.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0xa;
        }
        return chars;
    }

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
