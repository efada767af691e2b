package me.PM2.AdvancedCrates.animations.meteorShower;

import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

class MeteorShowerAnimation$3$1 extends BukkitRunnable {
    final MeteorShowerAnimation$3 this$1;
    private static final String SOUND = decrypt(77, prepare(""));

    MeteorShowerAnimation$3$1(MeteorShowerAnimation$3 parent) {
        this.this$1 = parent;
    }

    @Override
    public void run() {
        this.this$1.animation.playSound((Location)this.this$1.val$locationsList.get(this.this$1.val$locationsList.size() - 1), (Utils.isModernVersion() ? SOUND : null), (Utils.isModernVersion() ? null : SOUND), 1);
        this.this$1.viewers.forEach(player -> this.this$1.animation.packetHandler.sendPacket(player, this.this$1.val$stand.getDestroyPacket()));
    }

    private static char[] prepare(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x1d;
        }
        return chars;
    }

    // Decodes an encoded string constant.
    private static String decrypt(int key, char[] chars) {
        int index = 0;
        while (chars.length > index) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 18;
                    break;
                case 1:
                    mask = 11;
                    break;
                case 2:
                    mask = 38;
                    break;
                case 3:
                    mask = 79;
                    break;
                case 4:
                    mask = 116;
                    break;
                case 5:
                    mask = 14;
                    break;
                default:
                    mask = 29;
                    break;
            }
            chars[index] = (char)(chars[index] ^ (key ^ mask));
            ++index;
        }
        return new String(chars).intern();
    }
}
