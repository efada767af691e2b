package me.PM2.AdvancedCrates.animations.quick;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.gui.reroll.RerollReward;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

class QuickCrate$3 extends BukkitRunnable {
    final QuickCrate quickCrate;

    private static final String rerollName;

    // XORs each char with the key and a position-dependent mask
    private static String decodeString(int key, char[] xoredArr) {
        for (int length = xoredArr.length, index = 0; length > index; index++) {
            char c = xoredArr[index];
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 9;
                    break;
                case 1:
                    mask = 69;
                    break;
                case 2:
                    mask = 10;
                    break;
                case 3:
                    mask = 18;
                    break;
                case 4:
                    mask = 93;
                    break;
                case 5:
                    mask = 127;
                    break;
                default:
                    mask = 25;
                    break;
            }
            xoredArr[index] = (char) (c ^ (mask ^ key));
        }
        String str = new String(xoredArr);
        return str.intern();
    }

    private static char[] toXoredChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 0x19);
        }
        return chars;
    }

    static {
        rerollName = decodeString(109, toXoredChars(""));
    }
    
    QuickCrate$3(final QuickCrate quickCrate) {
        this.quickCrate = quickCrate;
    }

    @Override
    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            quickCrate.getDisplayPairs().forEach(pair -> {
                quickCrate.displayHandler.hide(player, (Object) pair);
            });
        }
        quickCrate.getHolograms().forEach(PacketHologram::remove);
        if (quickCrate.crate.isRerollEnabled()) {
            final List<ItemStack> toShow = new ArrayList<>();
            quickCrate.rewards.forEach(reward -> toShow.add(reward.getItemBuilder().build()));
            new RerollReward(quickCrate.player, null, rerollName, quickCrate.crate, quickCrate.rewards, toShow, true).open();
        }
        else {
            quickCrate.rewards.forEach(reward -> reward.give(quickCrate.player, quickCrate.crate, 0.0));
            Utils.announceRewards(quickCrate.crate, quickCrate.rewards, quickCrate.player);
        }
    }
}
