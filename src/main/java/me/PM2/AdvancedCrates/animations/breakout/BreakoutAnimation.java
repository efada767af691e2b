/*
 * Opens a crate at a block: an invisible armor stand wears the block's material as a helmet, a
 * hologram shows the crate's lines, and the drawn prizes appear as packet-only item stands above
 * the block, seen by the opener alone. The constructor schedules DrawRewards for the next tick and
 * starts itself as a one-tick timer. DrawRewards builds the spawn and destroy packets and then
 * sets finished. The timer waits for that flag, then sends the spawn packets and schedules stand
 * removal and payout. After SHOW_TICKS it sends the destroy packets and resets the player's data.
 */
package me.PM2.AdvancedCrates.animations.breakout;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class BreakoutAnimation extends BukkitRunnable {
    /**
     * Measured in timer calls counted from the first call that sees finished set; see the trace in
     * run.
     */
    private static final int SHOW_TICKS = 60;
    private static int[] flags = new int[0];
    final INMSHandler packetFactory = NameTagAPI.getNmsHandler();
    final Crate crate;
    final Player player;
    final Location origin;
    final PacketHologram hologram;
    /**
     * Every packet goes to this list, and only the opener is ever added, so no one else sees the
     * hologram or the prize stands.
     */
    final List<Player> players = new ArrayList<>();
    final List<Reward> rewards = new ArrayList<>();
    final List<Object> entities = new ArrayList<>();
    /**
     * Holds three packets per reward (spawn, item, metadata), in reward order; destroyPackets
     * holds one per reward, and run adds the hologram's own destroy packet at the end.
     */
    final List<Object> packets = new ArrayList<>();
    final List<Object> destroyPackets = new ArrayList<>();
    final ArmorStands armorStands;
    /**
     * DrawRewards sets this only after every packet has been built, so run never sends a partly
     * filled list.
     */
    boolean finished;
    int shownTicks;

    public BreakoutAnimation(Crate crate, Player player, Location origin) {
        this.crate = crate;
        this.player = player;
        this.origin = origin;
        this.players.add(player);
        // Adding 0.5 on x and z puts the hologram at the middle of the block; the crate's hologram
        // lines are joined with spaces into one text.
        this.hologram = new PacketHologram(this.packetFactory, origin.clone().add(0.5, 0.0, 0.5), Utils.format(String.join(" ", crate.getHologramLines())));
        // The stand sits half a block lower so that its helmet, a stack of the block's own
        // material, shows where the block is.
        this.armorStands = new ArmorStands(new ArmorStandBuilder(origin.clone().add(0.5, -0.5, 0.5)).makeInvisible().disableGravity().setHelmet(new ItemStack(origin.getBlock().getType())).build());
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        new DrawRewards(this).runTask(plugin);
        // Starts after 1 tick and repeats every tick; until DrawRewards has set finished, each
        // call returns at once.
        this.runTaskTimer(plugin, 1L, 1L);
    }

    void playEffect(Location location, String particle, String effect, int count) {
        Utils.playEffect(location, particle, effect, count);
    }

    public static int[] getFlags() {
        return flags;
    }

    // Once the prizes are drawn the crate's stand goes, the prizes are shown to the viewers, paid, and taken away again after SHOW_TICKS, which ends the opening.
    @Override
    public void run() {
        if (!this.finished) {
            return;
        }
        // Trace: the first call with finished set reads 0, sends the spawn packets and leaves the
        // count at 1. Later calls raise it to 2 through 59 and return. The call that raises it to
        // 60 cancels, so the prizes stay up for about 59 ticks.
        if (this.shownTicks++ == 0) {
            this.players.forEach(viewer -> this.packets.forEach(packet -> this.packetFactory.sendPacket(viewer, packet)));
            new RemoveStand(this).runTask(MonthlyCrate.getInstance());
            new GiveRewards(this).runTask(MonthlyCrate.getInstance());
            return;
        }
        if (this.shownTicks < SHOW_TICKS) {
            return;
        }
        this.cancel();
        // The hologram's destroy packet is added last, so one pass over the list removes the
        // hologram and every prize stand.
        this.destroyPackets.add(this.hologram.getDestroyPacket());
        this.players.forEach(viewer -> this.destroyPackets.forEach(packet -> this.packetFactory.sendPacket(viewer, packet)));
        PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.player.getUniqueId()).reset();
    }

    static class RemoveStand
    extends BukkitRunnable {
        final BreakoutAnimation animation;

        RemoveStand(BreakoutAnimation animation) {
            this.animation = animation;
        }

        @Override
        public void run() {
            // Removes the block-look stand; run schedules this on the first shown tick.
            this.animation.armorStands.getArmorStand().remove();
        }
    }

    static class DrawRewards
    extends BukkitRunnable {
        final BreakoutAnimation animation;
        private static final String[] LABELS;

        // Decodes the packed label strings once at class load.
        static {
            // Chunks are read in turn: the first is chunkLength long, and each later one is as
            // long as the char that follows the previous chunk, which offset++ steps past. The
            // loop ends once offset reaches the packed length, and LABELS is filled in order.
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

        DrawRewards(BreakoutAnimation animation) {
            this.animation = animation;
        }

        @Override
        public void run() {
            // The draw loop below runs getRewardAmount times unless getFlags returns null, in
            // which case no prize is drawn.
            int[] flags = BreakoutAnimation.getFlags();
            // The effect plays one block above the hologram with a count of 20. Modern servers get
            // LABELS[1] as the particle and no effect; older ones get no particle and LABELS[0] as
            // the effect.
            this.animation.playEffect(this.animation.hologram.getLocation().add(0.0, 1.0, 0.0), Utils.isModernVersion() ? LABELS[1] : null, Utils.isModernVersion() ? null : LABELS[0], 20);
            this.animation.hologram.start();
            this.animation.players.forEach(player -> this.animation.packetFactory.spawn(player, this.animation.hologram.getHandle()));
            this.animation.hologram.reset();
            for (int count = 0; count < this.animation.crate.getRewardAmount(); ++count) {
                if (flags == null) {
                    break;
                }
                this.animation.rewards.add(this.animation.crate.getRandomReward(this.animation.player));
            }
            for (Reward reward : this.animation.rewards) {
                // Each prize gets its own packet-only stand at the same spot, one block above the
                // block's centre, holding the reward's item.
                Object entity = this.animation.packetFactory.createItemStandAt(this.animation.origin.clone().add(0.5, 1.0, 0.5), reward.getItem(), false, true);
                this.animation.entities.add(entity);
                this.animation.packets.add(this.animation.packetFactory.createSpawnPacket(this.animation.packetFactory.getBukkitEntity(entity)));
                this.animation.packets.add(this.animation.packetFactory.createItemPacket(entity, reward.getItem()));
                this.animation.packets.add(this.animation.packetFactory.createMetadataPacket(entity));
                // The destroy packet is built now but kept until run ends the show.
                this.animation.destroyPackets.add(this.animation.packetFactory.createDestroyPacket(this.animation.packetFactory.getBukkitEntity(entity)));
                if (flags == null) return;
            }
            this.animation.finished = true;
        }

        /**
         * A one-char chunk has its only char flipped with a fixed value before decoding; longer
         * chunks pass through unchanged.
         */
        private static char[] unmask(String packed) {
            char[] chars = packed.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x7b;
            }
            return chars;
        }

        /**
         * Each char is XORed with key XOR a mask chosen by its position mod 7, so the mask pattern
         * repeats every seven chars; the result is interned.
         */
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

    static class GiveRewards
    extends BukkitRunnable {
        final BreakoutAnimation animation;

        GiveRewards(BreakoutAnimation animation) {
            this.animation = animation;
        }

        @Override
        public void run() {
            // Runs on the first shown tick, so players are paid and the announcement goes out
            // while the prizes are still on display.
            this.animation.rewards.forEach(reward -> reward.give(this.animation.player, this.animation.crate, 0.0));
            Utils.announceRewards(this.animation.crate, this.animation.rewards, this.animation.player);
        }
    }
}
