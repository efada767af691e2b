package me.PM2.AdvancedCrates.animations.meteorShower;

import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

class MeteorShowerAnimation$4$1 extends BukkitRunnable {
    final MeteorShowerAnimation$4 this$1;
    private static final String SOUND = decrypt(20, prepare(""));

    MeteorShowerAnimation$4$1(MeteorShowerAnimation$4 parent) {
        this.this$1 = parent;
    }

    @Override
    public void run() {
        this.this$1.animation.playSound((Location)this.this$1.val$locationsList.get(this.this$1.val$locationsList.size() - 1), (Utils.isModernVersion() ? SOUND : null), (Utils.isModernVersion() ? null : SOUND), 1);
        this.this$1.viewers.forEach(player -> this.this$1.animation.packetHandler.sendPacket(player, this.this$1.val$stand.getDestroyPacket()));
        if (!this.this$1.animation.headTextures.isEmpty()) {
            new SkullProfile((String)this.this$1.animation.headTextures.get(0)).applyToItem(this.this$1.animation.headItem);
            this.this$1.animation.equipmentPacket = this.this$1.animation.packetHandler.createItemPacket(this.this$1.animation.headHolder, this.this$1.animation.headItem);
            this.this$1.animation.headTextures.remove(0);
        }
    }

    private static char[] prepare(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x5c;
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
                    mask = 15;
                    break;
                case 1:
                    mask = 93;
                    break;
                case 2:
                    mask = 123;
                    break;
                case 3:
                    mask = 99;
                    break;
                case 4:
                    mask = 78;
                    break;
                case 5:
                    mask = 104;
                    break;
                default:
                    mask = 92;
                    break;
            }
            chars[index] = (char)(chars[index] ^ (key ^ mask));
            ++index;
        }
        return new String(chars).intern();
    }
}
