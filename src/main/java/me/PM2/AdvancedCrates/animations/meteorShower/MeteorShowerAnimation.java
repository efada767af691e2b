/*
 * Plays a meteor shower crate opening for one player using packet-only holograms and item
 * entities. The constructor filters the crate's rewards by permission, then starts two
 * head-wearing holograms down the same vertical path: FirstMeteor at once and LastMeteor 15 ticks
 * later, both on async timers that send each step to nearby players. FirstMeteor's impact can
 * re-skin the shared head and leave an equipment packet that LastMeteor sends on its next step.
 * When LastMeteor lands, DropRewards picks rewards on the main thread, spawns item entities over
 * the crate, gives the rewards and, 60 ticks later, destroys the entities and resets the player's
 * crate data.
 */
package me.PM2.AdvancedCrates.animations.meteorShower;

import com.cryptomorin.xseries.XMaterial;
import com.cryptomorin.xseries.XSound;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class MeteorShowerAnimation {
    /**
     * Used as the drop height in blocks, the number of path points and LastMeteor's start delay in
     * ticks.
     */
    private static final int PATH_POINTS = 15;
    final Crate crate;
    final Player player;
    final Location crateLocation;
    final INMSHandler packetHandler = NameTagAPI.getNmsHandler();
    /**
     * Rewards the opener may receive, filled once in the constructor.
     */
    final List<Reward> rewardPool = new ArrayList<>();
    /**
     * Starts as a copy of rewardPool; while restricted, draws come from this list and each drawn
     * reward is appended to it.
     */
    final List<Reward> restrictedRewards = new ArrayList<>();
    /**
     * Fixed rewards from the crate; DropRewards takes these first, each at most once, in random
     * order.
     */
    final List<Reward> queuedRewards = new ArrayList<>();
    /**
     * Final draws in order; spawnedItems is built in the same order, and onItemsSpawned pairs the
     * two lists by index.
     */
    final List<Reward> selectedRewards = new ArrayList<>();
    final List<Object> spawnedItems = new ArrayList<>();
    final List<Object> spawnPackets = new ArrayList<>();
    final List<Object> destroyPackets = new ArrayList<>();
    /**
     * Textures from the crate config list meteor-heads, consumed from the front, one per
     * FirstMeteor impact.
     */
    final List<String> headTextures = new ArrayList<>();
    /**
     * One head item shared by both holograms; a FirstMeteor impact re-skins it in place.
     */
    final ItemStack headItem = XMaterial.PLAYER_HEAD.parseItem();
    Object headHolder;
    /**
     * Handoff from FirstMeteor.Impact to LastMeteor: set when a texture is applied, sent once by
     * LastMeteor and then cleared.
     */
    Object equipmentPacket;
    /**
     * True while draws are limited to restrictedRewards; seeded from crate.isRandomized().
     */
    boolean restricted;
    boolean itemsSpawned;

    public MeteorShowerAnimation(Crate crate, Player player, Location location) {
        this.crate = crate;
        this.player = player;
        this.crateLocation = location;
        for (Reward reward : crate.getRewards()) {
            // A reward is allowed when it has no requirements or the player holds any one of the
            // listed permissions.
            if (reward.getRequirements().isEmpty() || reward.getRequirements().stream().anyMatch(player::hasPermission)) {
                this.rewardPool.add(reward);
            }
        }
        // With nothing allowed, the player's crate data is reset and no meteor is scheduled, so
        // the remaining fields stay empty.
        if (this.rewardPool.isEmpty()) {
            PlayerData.getOrCreate(MonthlyCrate.getInstance(), player.getUniqueId()).reset();
            return;
        }
        this.queuedRewards.addAll(crate.getFixedRewards());
        this.restricted = crate.isRandomized();
        this.restrictedRewards.addAll(this.rewardPool);
        this.headTextures.addAll(crate.getConfig().getStringList("meteor-heads"));
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        // Aims at the centre of the block above the crate location.
        Location target = location.clone().add(0.5, 1.0, 0.5);
        // The path runs from 15 blocks above the target down to the target, with path.get(0) at
        // the top.
        List<Location> path = MonthlyCrate.getPointsBetween(target.clone().add(0.0, PATH_POINTS, 0.0), target, PATH_POINTS);
        PacketHologram meteor = new PacketHologram(this.packetHandler, path.get(0), "");
        meteor.setItem(this.headItem);
        new FirstMeteor(this, path, meteor).runTaskTimerAsynchronously(plugin, 0L, 1L);
        PacketHologram last = new PacketHologram(this.packetHandler, path.get(0), "");
        last.setItem(this.headItem);
        // The equipment packet built by FirstMeteor.Impact targets this handle, so a new texture
        // shows on the second meteor.
        this.headHolder = last.getHandle();
        // With a 15-point path, FirstMeteor steps on ticks 0 to 14 and at tick 15 schedules its
        // impact for tick 18, so a LastMeteor step after that sends the equipment packet.
        new LastMeteor(this, path, last).runTaskTimerAsynchronously(plugin, PATH_POINTS, 1L);
    }

    /**
     * Builds a new set of online players in range of the crate on each call, so callers may add
     * the opener without affecting later calls.
     */
    Set<Player> getViewers() {
        Set<Player> viewers = new HashSet<>();
        for (Player online : Bukkit.getOnlinePlayers()) {
            if (Utils.isInRange(online, this.crateLocation)) {
                viewers.add(online);
            }
        }
        return viewers;
    }

    /**
     * The modern name wins when both are given; an unmatched name plays nothing, and pitch is
     * always 1.
     */
    void playSound(Location location, String sound, String legacySound, int volume) {
        String name = sound != null ? sound : legacySound;
        if (name != null) {
            XSound.matchXSound(name).ifPresent(match -> match.play(location, volume, 1.0f));
        }
    }

    /**
     * Runs on the main thread from DropRewards. Item packets pair spawnedItems.get(i) with
     * selectedRewards.get(i) and are appended after every spawn, metadata and velocity packet, so
     * viewers get them last.
     */
    void onItemsSpawned() {
        for (int i = 0; i < this.spawnedItems.size(); i++) {
            this.spawnPackets.add(this.packetHandler.createItemPacket(this.spawnedItems.get(i), this.selectedRewards.get(i).getItem()));
        }
        Set<Player> viewers = this.getViewers();
        // The opener is added even when out of range, and this same set later receives the destroy
        // packets.
        viewers.add(this.player);
        viewers.forEach(viewer -> this.spawnPackets.forEach(packet -> this.packetHandler.sendPacket(viewer, packet)));
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        // Rewards are given on the next tick, while the displayed items stay for 60 ticks before
        // RemoveItems clears them and resets the player's data.
        new GiveRewards(this).runTask(plugin);
        new RemoveItems(this, viewers).runTaskLater(plugin, 60L);
    }

    /**
     * Moves the second meteor down the path one point per tick off the main thread; on landing it
     * schedules its own impact and the reward drop.
     */
    static class LastMeteor
    extends BukkitRunnable {
        /**
         * True only during the first run, when known viewers get a full show instead of a
         * per-player update.
         */
        boolean active = true;
        /**
         * Players already shown this hologram; Impact sends the destroy packet to exactly these
         * players.
         */
        List<Player> viewers;
        int index;
        final MeteorShowerAnimation animation;
        final PacketHologram val$stand;
        final List val$locationsList;

        LastMeteor(MeteorShowerAnimation meteorShowerAnimation, List list, PacketHologram packetHologram) {
            this.animation = meteorShowerAnimation;
            this.val$locationsList = list;
            this.val$stand = packetHologram;
            this.viewers = new ArrayList<Player>();
            this.index = 0;
        }

        @Override
        public void run() {
            // One path point per tick; once index passes the last point the meteor has landed.
            if (this.val$locationsList.size() > this.index) {
                this.val$stand.teleport((Location)this.val$locationsList.get(this.index));
                ++this.index;
                this.val$stand.update();
            } else {
                // The impact runs 3 ticks later off the main thread, while DropRewards goes
                // through runTask so reward selection and entity creation happen on the main
                // thread.
                new Impact(this).runTaskLaterAsynchronously(MonthlyCrate.getInstance(), 3L);
                new DropRewards(this).runTask(MonthlyCrate.getInstance());
                this.cancel();
                return;
            }
            Set<Player> set = this.animation.getViewers();
            // The opener sees the meteor even outside the crate's range, as long as they are
            // online.
            if (this.animation.player != null && this.animation.player.isOnline()) {
                set.add(this.animation.player);
            }
            set.forEach(player -> {
                if (player == null || !player.isOnline()) {
                    return;
                }
                // Known viewers get a destroy packet if the hologram is removed, a full show on
                // the first run, or otherwise a per-player update.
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
            // Sent to the current viewers just once: the field is cleared right after, so later
            // steps do not resend it.
            if (this.animation.equipmentPacket != null) {
                set.forEach(player -> this.animation.packetHandler.sendPacket(player, this.animation.equipmentPacket));
                this.animation.equipmentPacket = null;
            }
            if (this.active) {
                this.active = false;
            }
        }

        static class Impact extends BukkitRunnable {
            final LastMeteor this$1;
            private static final String SOUND = decrypt(77, prepare(""));

            Impact(LastMeteor parent) {
                this.this$1 = parent;
            }

            @Override
            public void run() {
                // The same sound name is passed as modern or legacy depending on the server
                // version, and it plays at the last path point.
                this.this$1.animation.playSound((Location)this.this$1.val$locationsList.get(this.this$1.val$locationsList.size() - 1), (Utils.isModernVersion() ? SOUND : null), (Utils.isModernVersion() ? null : SOUND), 1);
                // Only players in viewers are sent the destroy packet, so one who never saw the
                // meteor gets nothing.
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
                // Each char is XORed in place with key combined with a mask that repeats every
                // seven indices, then the result is interned.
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

        static class DropRewards extends BukkitRunnable {
            final LastMeteor this$1;

            DropRewards(LastMeteor parent) {
                this.this$1 = parent;
            }

            @Override
            public void run() {
                // Draws crate.getRewardAmount() rewards; at zero or less nothing is drawn and the
                // later steps run on an empty list.
                for (int i = 0; i < this.this$1.animation.crate.getRewardAmount(); ++i) {
                    // Leave the restricted mode once the crate's reward list has been covered
                    if (this.this$1.animation.restricted && this.this$1.animation.crate.getRewards().size() <= this.this$1.animation.crate.getRewardAmount() && i + 1 >= this.this$1.animation.crate.getRewards().size()) {
                        // Example: with 3 crate rewards and an amount of 5, draws 0 and 1 stay
                        // restricted and at i = 2 the mode ends and restrictedRewards is merged
                        // into rewardPool; with 6 rewards and an amount of 5 it never ends. The
                        // count uses the crate's full list, not the filtered pool.
                        this.this$1.animation.restricted = false;
                        this.this$1.animation.rewardPool.addAll(this.this$1.animation.restrictedRewards);
                    }
                    Reward reward;
                    // Fixed rewards are used up first, one random pick per draw; only when none
                    // are left does the crate's random choice run.
                    if (this.this$1.animation.queuedRewards.isEmpty()) {
                        Crate crate = this.this$1.animation.crate;
                        // Outside restricted mode a copy of rewardPool is passed, so the pool
                        // itself is not handed to getRandomReward.
                        List<Reward> candidates = this.this$1.animation.restricted ? this.this$1.animation.restrictedRewards : new ArrayList<>(this.this$1.animation.rewardPool);
                        reward = crate.getRandomReward(candidates);
                    } else {
                        reward = (Reward)this.this$1.animation.queuedRewards.get(ThreadLocalRandom.current().nextInt(0, this.this$1.animation.queuedRewards.size()));
                        this.this$1.animation.queuedRewards.remove(reward);
                    }
                    this.this$1.animation.selectedRewards.add(reward);
                    // While restricted, every draw, fixed or random, is appended to
                    // restrictedRewards, so later restricted draws pick from a growing list that
                    // repeats earlier picks.
                    if (this.this$1.animation.restricted) {
                        this.this$1.animation.restrictedRewards.add(reward);
                    }
                }
                for (Reward reward : this.this$1.animation.selectedRewards) {
                    // Each item entity starts at the block centre 3 blocks above the crate
                    // location.
                    Object obj = this.this$1.animation.packetHandler.createItemStandAt(this.this$1.animation.crateLocation.clone().add(0.5, 3.0, 0.5), reward.getItem(), false, true);
                    this.this$1.animation.spawnedItems.add(obj);
                    // Three spawn-side packets per item go to spawnPackets and one destroy packet
                    // to destroyPackets, so RemoveItems can clear every entity later.
                    this.this$1.animation.spawnPackets.add(this.this$1.animation.packetHandler.createSpawnPacket(obj));
                    this.this$1.animation.spawnPackets.add(this.this$1.animation.packetHandler.createMetadataPacket(obj));
                    this.this$1.animation.spawnPackets.add(this.this$1.animation.packetHandler.createVelocityPacket(obj));
                    this.this$1.animation.destroyPackets.add(this.this$1.animation.packetHandler.createDestroyPacket(obj));
                }
                this.this$1.animation.itemsSpawned = true;
                // Called directly, so onItemsSpawned runs on the main thread in this same tick.
                this.this$1.animation.onItemsSpawned();
            }
        }
    }

    /**
     * Moves the first meteor one point per tick with a falling sound; on landing it only plays its
     * impact and may re-skin the head for LastMeteor.
     */
    static class FirstMeteor
    extends BukkitRunnable {
        boolean active = true;
        List<Player> viewers;
        int index;
        final MeteorShowerAnimation animation;
        final PacketHologram val$stand;
        final List val$locationsList;
        private static final String[] SOUNDS;

        FirstMeteor(MeteorShowerAnimation meteorShowerAnimation, List list, PacketHologram packetHologram) {
            this.animation = meteorShowerAnimation;
            this.val$locationsList = list;
            this.val$stand = packetHologram;
            this.viewers = new ArrayList<Player>();
            this.index = 0;
        }

        @Override
        public void run() {
            // At the final index the meteor has landed: the impact is scheduled 3 ticks later and
            // this timer stops, without dropping rewards.
            if (this.val$locationsList.size() > this.index) {
                this.val$stand.teleport((Location)this.val$locationsList.get(this.index));
            } else {
                new Impact(this).runTaskLaterAsynchronously(MonthlyCrate.getInstance(), 3L);
                this.cancel();
                return;
            }
            // A sound plays at every point with volume 2, SOUNDS[1] on modern servers and
            // SOUNDS[0] otherwise, before index advances.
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
            // Holds two parts: run() uses index 0 as the legacy sound name and index 1 as the
            // modern one.
            String[] strings = new String[2];
            int count = 0;
            String packed = "";
            int length = "".length();
            // The first part has no length prefix and takes this starting length.
            char partLength = '\f';
            int offset = -1;
            // Each part is preceded by its length
            while (true) {
                offset++;
                // offset is moved past the length char before each read; after a part, the char at
                // the new offset gives the next length.
                strings[count++] = decrypt(121, prepare(packed.substring(offset, offset + partLength)));
                if ((offset += partLength) >= length) {
                    break;
                }
                partLength = packed.charAt(offset);
            }
            SOUNDS = strings;
        }

        static class Impact extends BukkitRunnable {
            final FirstMeteor this$1;
            private static final String SOUND = decrypt(20, prepare(""));

            Impact(FirstMeteor parent) {
                this.this$1 = parent;
            }

            @Override
            public void run() {
                this.this$1.animation.playSound((Location)this.this$1.val$locationsList.get(this.this$1.val$locationsList.size() - 1), (Utils.isModernVersion() ? SOUND : null), (Utils.isModernVersion() ? null : SOUND), 1);
                this.this$1.viewers.forEach(player -> this.this$1.animation.packetHandler.sendPacket(player, this.this$1.val$stand.getDestroyPacket()));
                // Each impact consumes at most one texture: it is applied to the shared headItem,
                // an equipment packet for the last meteor's handle is stored, and the texture is
                // removed from the front.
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
    }

    static class GiveRewards
    extends BukkitRunnable {
        final MeteorShowerAnimation animation;

        GiveRewards(MeteorShowerAnimation meteorShowerAnimation) {
            this.animation = meteorShowerAnimation;
        }

        @Override
        public void run() {
            // Each selected reward is given to the opener, then all are announced together; the
            // player data reset waits for RemoveItems.
            this.animation.selectedRewards.forEach(reward -> reward.give(this.animation.player, this.animation.crate, 0.0));
            Utils.announceRewards(this.animation.crate, this.animation.selectedRewards, this.animation.player);
        }
    }

    static class RemoveItems extends BukkitRunnable {
        final MeteorShowerAnimation animation;
        final Set<Player> viewers;

        RemoveItems(MeteorShowerAnimation meteorShowerAnimation, Set<Player> viewers) {
            this.animation = meteorShowerAnimation;
            this.viewers = viewers;
        }

        @Override
        public void run() {
            // The destroy packets go to the set captured in onItemsSpawned, which is the same set
            // that received the spawn packets.
            this.viewers.forEach(viewer -> this.animation.destroyPackets.forEach(packet -> this.animation.packetHandler.sendPacket(viewer, packet)));
            // The opener's crate data is reset only after the item entities are cleared.
            PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.animation.player.getUniqueId()).reset();
        }
    }
}
