package me.PM2.AdvancedCrates.animations.breakout;

import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.scheduler.BukkitRunnable;

class BreakoutAnimation$2
extends BukkitRunnable {
    final /* synthetic */ BreakoutAnimation this$0;
    private static final String[] LABELS;

    // Decodes the packed label strings once at class load.
    static {
        String[] strings = new String[2];
        int index = 0;
        String packed = "";
        int length = "".length();
        char chunkLength = '\f';
        int offset = -1;
        while (true) {
            offset++;
            strings[index++] = decode(12, unmask(packed.substring(offset, offset + chunkLength)));
            if ((offset += chunkLength) >= length) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
        LABELS = strings;
    }

    BreakoutAnimation$2(BreakoutAnimation breakoutAnimation) {
        this.this$0 = breakoutAnimation;
    }

    @Override
    public void run() {
        int[] flags = BreakoutAnimation.getFlags();
        this.this$0.spawnLabel(this.this$0.crateHolder.getLocation().add(0.0, 1.0, 0.0), Utils.isModernVersion() ? LABELS[1] : null, Utils.isModernVersion() ? null : LABELS[0], 20);
        this.this$0.crateHolder.start();
        this.this$0.players.forEach(player -> this.this$0.packetFactory.spawn(player, this.this$0.crateHolder.getHandle()));
        this.this$0.crateHolder.reset();
        for (int count = 0; count < this.this$0.crate.getRewardAmount(); ++count) {
            if (flags == null) {
                break;
            }
            this.this$0.rewards.add(this.this$0.crate.getRandomReward(this.this$0.player));
        }
        for (Reward reward : this.this$0.rewards) {
            Object entity = this.this$0.packetFactory.createItemStandAt(this.this$0.origin.clone().add(0.5, 1.0, 0.5), reward.getItem(), false, true);
            this.this$0.entities.add(entity);
            this.this$0.packets.add(this.this$0.packetFactory.createSpawnPacket(this.this$0.packetFactory.getBukkitEntity(entity)));
            this.this$0.packets.add(this.this$0.packetFactory.createItemPacket(entity, reward.getItem()));
            this.this$0.packets.add(this.this$0.packetFactory.createMetadataPacket(entity));
            this.this$0.entityPackets.add(this.this$0.packetFactory.createDestroyPacket(this.this$0.packetFactory.getBukkitEntity(entity)));
            if (flags == null) return;
        }
        this.this$0.finished = true;
    }

    private static char[] unmask(String packed) {
        char[] chars = packed.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x7b;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 100;
                    break;
                case 1:
                    mask = 61;
                    break;
                case 2:
                    mask = 31;
                    break;
                case 3:
                    mask = 16;
                    break;
                case 4:
                    mask = 33;
                    break;
                case 5:
                    mask = 103;
                    break;
                default:
                    mask = 123;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
