package me.PM2.AdvancedCrates.animations.meteorShower;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class MeteorShowerAnimation$4
extends BukkitRunnable {
    boolean active = true;
    List<Player> viewers;
    int index;
    final MeteorShowerAnimation animation;
    final PacketHologram val$stand;
    final List val$locationsList;
    private static final String[] SOUNDS;

    MeteorShowerAnimation$4(MeteorShowerAnimation meteorShowerAnimation, List list, PacketHologram packetHologram) {
        this.animation = meteorShowerAnimation;
        this.val$locationsList = list;
        this.val$stand = packetHologram;
        this.viewers = new ArrayList<Player>();
        this.index = 0;
    }

    @Override
    public void run() {
        if (this.val$locationsList.size() > this.index) {
            this.val$stand.teleport((Location)this.val$locationsList.get(this.index));
        } else {
            new MeteorShowerAnimation$4$1(this).runTaskLaterAsynchronously(MonthlyCrate.getInstance(), 3L);
            this.cancel();
            return;
        }
        this.animation.playSound((Location)this.val$locationsList.get(this.index), (Utils.isModernVersion() ? SOUNDS[1] : null), (Utils.isModernVersion() ? null : SOUNDS[0]), 2);
        ++this.index;
        this.val$stand.update();
        Set<Player> set = this.animation.getViewers();
        if (this.animation.player != null && this.animation.player.isOnline()) {
            set.add(this.animation.player);
        }
        set.forEach(player -> {
            if (player == null || !player.isOnline()) {
                return;
            }
            if (this.viewers.contains(player)) {
                if (this.val$stand.isRemoved()) {
                    this.animation.packetHandler.sendPacket(player, this.val$stand.getDestroyPacket());
                } else if (this.active) {
                    this.val$stand.show(player, true);
                } else {
                    this.val$stand.update(player);
                }
                return;
            }
            // First time this player sees the hologram
            if (this.val$stand.isRemoved()) {
                this.animation.packetHandler.sendPacket(player, this.val$stand.getDestroyPacket());
            } else {
                this.val$stand.show(player, true);
            }
            this.viewers.add(player);
        });
        if (this.active) {
            this.active = false;
        }
    }

    private static char[] prepare(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x51;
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
                    mask = 50;
                    break;
                case 1:
                    mask = 73;
                    break;
                case 2:
                    mask = 61;
                    break;
                case 3:
                    mask = 79;
                    break;
                case 4:
                    mask = 111;
                    break;
                case 5:
                    mask = 110;
                    break;
                default:
                    mask = 81;
                    break;
            }
            chars[index] = (char)(chars[index] ^ (key ^ mask));
            ++index;
        }
        return new String(chars).intern();
    }

    static {
        String[] strings = new String[2];
        int count = 0;
        String packed = "";
        int length = "".length();
        char partLength = '\f';
        int offset = -1;
        // Each part is preceded by its length
        while (true) {
            offset++;
            strings[count++] = decrypt(121, prepare(packed.substring(offset, offset + partLength)));
            if ((offset += partLength) >= length) {
                break;
            }
            partLength = packed.charAt(offset);
        }
        SOUNDS = strings;
    }
}
