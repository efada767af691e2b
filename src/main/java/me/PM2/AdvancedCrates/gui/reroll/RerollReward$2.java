package me.PM2.AdvancedCrates.gui.reroll;

import java.util.List;
import java.util.function.Consumer;

import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;

import org.bukkit.Material;
import org.bukkit.scheduler.BukkitRunnable;

class RerollReward$2 extends BukkitRunnable {
    final RerollReward owner;
    private static final String REQUIRED_STATE_KEY = decode(49, prepare(""));

    @Override
    public void run() {
        List holoCol = owner.manager.getHolograms(owner.player.getUniqueId(), owner.anchor.getLocation());
        boolean local = RerollReward.isLocked();
        holoCol.forEach((Consumer<PacketHologram>) h -> owner.manager.getDisplayManager().removeHologram(owner.player, h.getHologramId()));
        // A block that is still placed is only cleared when the state key matches
        if (!local && owner.anchor.getLocation().getBlock().getType() != Material.AIR
                && !owner.manager.getStateKey().equalsIgnoreCase(REQUIRED_STATE_KEY)) {
            return;
        }
        owner.player.sendBlockChange(owner.anchor.getLocation(), Material.AIR, (byte) 0);
    }

    RerollReward$2(RerollReward rerollReward) {
        super();
        this.owner = rerollReward;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 54;
                    break;
                case 1:
                    mask = 92;
                    break;
                case 2:
                    mask = 87;
                    break;
                case 3:
                    mask = 92;
                    break;
                case 4:
                    mask = 55;
                    break;
                case 5:
                    mask = 96;
                    break;
                default:
                    mask = 7;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    private static char[] prepare(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 7;
        }
        return chars;
    }
}
