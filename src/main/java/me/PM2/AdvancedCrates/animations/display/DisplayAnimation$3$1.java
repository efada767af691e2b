package me.PM2.AdvancedCrates.animations.display;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.PM2.AdvancedCrates.gui.reroll.RerollReward;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

class DisplayAnimation$3$1 extends BukkitRunnable {
    final DisplayAnimation$3 parent;
    private static final String rewardName = decryptString(37, toXorBuffer(""));

    DisplayAnimation$3$1(final DisplayAnimation$3 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        final ItemStack item = this.parent.owner.rewardItem;
        final String displayName;
        if (item.getItemMeta().hasDisplayName()) {
            displayName = item.getItemMeta().getDisplayName();
        } else {
            displayName = Utils.getItemName(item);
        }
        final ItemMeta itemMeta = this.parent.owner.rewardItem.getItemMeta();
        itemMeta.setDisplayName(displayName);
        this.parent.owner.rewardItem.setItemMeta(itemMeta);
        final List<ItemStack> items = new ArrayList<>();
        items.add(this.parent.owner.rewardItem);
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
