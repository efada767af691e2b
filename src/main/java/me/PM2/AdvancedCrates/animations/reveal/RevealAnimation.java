package me.PM2.AdvancedCrates.animations.reveal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.LocationUtils;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class RevealAnimation {
    private static boolean flow = true;
    private static boolean state;
    final Crate crate;
    final Player player;
    final Location crateLocation;
    final List<Reward> rewards = new ArrayList<>();
    final Set<Player> viewers = new HashSet<>();
    final List<Item> spawnedItems = new ArrayList<>();
    final List<ArmorStands> attachedEntities = new ArrayList<>();
    final List<Item> effects = new ArrayList<>();
    final ItemEffects itemEffects = new ItemEffects();
    final PacketHologram chestDisplay;
    final PacketHologram titleDisplay;
    PacketHologram rewardDisplay;
    boolean finished;
    boolean completed;
    boolean rewardsShown;

    public RevealAnimation(Crate crate, Player player, Location location) {
        this.crate = crate;
        this.player = player;
        this.crateLocation = location;
        this.viewers.add(player);
        for (Player online : Bukkit.getOnlinePlayers()) {
            if (Utils.isInRange(online, location)) {
                this.viewers.add(online);
            }
        }
        INMSHandler handler = NameTagAPI.getNmsHandler();
        Location center = LocationUtils.centerAboveBlock(location);
        this.chestDisplay = new PacketHologram(handler, center, "");
        this.chestDisplay.setItem(new ItemStack(crate.getAnimationMaterial() != null ? crate.getAnimationMaterial() : Material.CHEST));
        this.titleDisplay = new PacketHologram(handler, center.clone().add(0.0, 1.0, 0.0), Utils.format(crate.getName()));
        this.viewers.forEach(viewer -> {
            this.chestDisplay.show(viewer);
            this.titleDisplay.show(viewer);
        });
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        new SpawnRewards(this).runTask(plugin);
        new ShowRewardNames(this).runTask(plugin);
        new GiveRewards(this).runTask(plugin);
        new EndTimer(this, crate, player).runTask(plugin);
    }

    public static boolean checkFlow() {
        return flow;
    }

    public static boolean checkState() {
        return state;
    }

    void stopEffects() {
        this.effects.forEach(item -> item.setGlowing(false));
    }

    void finish() {
        this.attachedEntities.forEach(stand -> {
            stand.getArmorStand().remove();
            stand.clear();
        });
        this.attachedEntities.clear();
    }

    static class EndTimer extends BukkitRunnable {

        final RevealAnimation animation;
        final Crate crate;
        final Player player;

        EndTimer(final RevealAnimation animation, final Crate crate, final Player player) {
            this.animation = animation;
            this.crate = crate;
            this.player = player;
        }

        @Override
        public void run() {
            new RemoveDisplays(this).runTaskLater(MonthlyCrate.getInstance(), 160L);
            new FinishOpening(this).runTaskLater(MonthlyCrate.getInstance(), 160L);
        }

        static class RemoveDisplays extends BukkitRunnable {

            final EndTimer timer;

            RemoveDisplays(final EndTimer timer) {
                this.timer = timer;
            }

            @Override
            public void run() {
                this.timer.animation.stopEffects();
                this.timer.animation.finished = true;

                this.timer.animation.spawnedItems.forEach(Item::remove);
                final boolean flowFlag = RevealAnimation.checkState();
                this.timer.animation.chestDisplay.remove();
                this.timer.animation.titleDisplay.remove();

                // the reward display may not exist
                if (!flowFlag && this.timer.animation.rewardDisplay != null) {
                    this.timer.animation.rewardDisplay.remove();
                }
                this.timer.animation.finish();
            }
        }

        static class FinishOpening extends BukkitRunnable {

            final EndTimer timer;
            private static final String[] crateTypeNames;

            FinishOpening(final EndTimer timer) {
                this.timer = timer;
            }

            @Override
            public void run() {
                this.timer.animation.finished = true;
                final boolean flowFlag = RevealAnimation.checkFlow();
                this.timer.animation.completed = true;
                final boolean opening = this.timer.crate.getActiveLocations().containsKey(this.timer.player.getUniqueId());

                if (flowFlag) {
                    // remember this location as revealed for the player who opened it
                    if (opening && ((Set<Location>) this.timer.crate.getActiveLocations().get(this.timer.player.getUniqueId())).contains(this.timer.animation.crateLocation)) {
                        if (this.timer.crate.getUsedLocations().containsKey(this.timer.player.getUniqueId())) {
                            ((Set<Location>) this.timer.crate.getUsedLocations().get(this.timer.player.getUniqueId())).add(this.timer.animation.crateLocation);
                        } else {
                            this.timer.crate.getUsedLocations().put(this.timer.player.getUniqueId(), new HashSet<>(Arrays.asList(this.timer.animation.crateLocation)));
                        }
                    }
                    MonthlyCrate.runningAnimations--;

                    if (!this.timer.crate.getType().isEmpty()
                            && (this.timer.crate.getType().equalsIgnoreCase(FinishOpening.crateTypeNames[0])
                            || this.timer.crate.getType().equalsIgnoreCase(FinishOpening.crateTypeNames[1]))) {
                        this.timer.crate.getLocationHandler().restore(this.timer.animation.crateLocation);
                    }

                    if (MonthlyCrate.openCounts.containsKey(this.timer.player.getUniqueId())
                            && MonthlyCrate.openCounts.get(this.timer.player.getUniqueId()) != 0) {
                        MonthlyCrate.openCounts.put(this.timer.player.getUniqueId(), MonthlyCrate.openCounts.get(this.timer.player.getUniqueId()).intValue() - 1);
                    }
                } else if (opening) {
                    MonthlyCrate.openCounts.put(this.timer.player.getUniqueId(), MonthlyCrate.openCounts.get(this.timer.player.getUniqueId()).intValue() - 1);
                }

                final PlayerData playerData = PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.timer.player.getUniqueId());
                if (flowFlag) {
                    playerData.updateLocation(false, this.timer.animation.crateLocation);
                    if (!this.timer.crate.isRerollEnabled()) {
                        playerData.reset();
                    }
                } else {
                    playerData.reset();
                }

                final Set<Player> viewers = this.timer.animation.viewers;
                final Crate crate = this.timer.crate;
                viewers.forEach(viewer -> {
                    final boolean viewerFlag = RevealAnimation.checkFlow();
                    final boolean tracked = crate.getActiveLocations().containsKey(viewer.getUniqueId());
                    if (!viewerFlag) {
                        if (tracked) {
                            crate.getUsedLocations().get(viewer.getUniqueId());
                        } else {
                            crate.getUsedLocations().put(viewer.getUniqueId(), new HashSet<>(Arrays.asList(this.timer.animation.crateLocation)));
                        }
                        return;
                    }
                    if (!tracked || !((Set<Location>) crate.getActiveLocations().get(viewer.getUniqueId())).contains(this.timer.animation.crateLocation)) {
                        return;
                    }
                    if (crate.getUsedLocations().containsKey(viewer.getUniqueId())) {
                        ((Set<Location>) crate.getUsedLocations().get(viewer.getUniqueId())).add(this.timer.animation.crateLocation);
                    } else {
                        crate.getUsedLocations().put(viewer.getUniqueId(), new HashSet<>(Arrays.asList(this.timer.animation.crateLocation)));
                    }
                });
                this.timer.animation.finish();
            }

            private static char[] toXoredChars(final String text) {
                final char[] charArray = text.toCharArray();
                if (charArray.length < 2) {
                    charArray[0] ^= 0x45;
                }
                return charArray;
            }

            // decodes the two names compared against the crate type
            static {
                final String[] array = new String[2];
                int i = 0;
                final String packed = "";
                final int length = "".length();
                char chunkLength = '\u0003';
                int start = -1;
                while (true) {
                    ++start;
                    array[i++] = decrypt(8, toXoredChars(packed.substring(start, start + chunkLength)));
                    if ((start += chunkLength) >= length) {
                        break;
                    }
                    chunkLength = packed.charAt(start);
                }
                crateTypeNames = array;
            }

            private static String decrypt(final int key, final char[] array) {
                for (int i = 0; i < array.length; i++) {
                    final int mask;
                    switch (i % 7) {
                        case 0:
                            mask = 33;
                            break;
                        case 1:
                            mask = 26;
                            break;
                        case 2:
                            mask = 122;
                            break;
                        case 3:
                            mask = 113;
                            break;
                        case 4:
                            mask = 1;
                            break;
                        case 5:
                            mask = 76;
                            break;
                        default:
                            mask = 69;
                            break;
                    }
                    array[i] = (char) (array[i] ^ (key ^ mask));
                }
                return new String(array).intern();
            }
        }
    }

    static class SpawnRewards extends BukkitRunnable {

        final RevealAnimation animation;

        SpawnRewards(final RevealAnimation animation) {
            this.animation = animation;
        }

        @Override
        public void run() {
            final boolean flowFlag = RevealAnimation.checkFlow();

            for (int i = 0; i < this.animation.crate.getRewardAmount(); i++) {
                if (!flowFlag) {
                    break;
                }
                this.animation.rewards.add(this.animation.crate.getRandomReward(this.animation.player));
            }

            final List<Reward> rewards = this.animation.rewards;
            for (final Reward reward : rewards) {
                final Item item = this.animation.itemEffects.spawnItem(this.animation.crateLocation.clone().add(0.5, 1.0, 0.5), reward.getItem(), false, true);
                this.animation.spawnedItems.add(item);
                this.animation.attachedEntities.add(this.animation.itemEffects.createNameTag(item));
                this.animation.attachedEntities.add(this.animation.itemEffects.createLoreTag(item));
                this.animation.attachedEntities.add(this.animation.itemEffects.createInfoTag(item));
                this.animation.effects.add(this.animation.itemEffects.createGlow(item));
                if (!flowFlag) {
                    return;
                }
            }
            this.animation.rewardsShown = true;
        }
    }

    static class GiveRewards extends BukkitRunnable {

        final RevealAnimation animation;

        GiveRewards(final RevealAnimation animation) {
            this.animation = animation;
        }

        @Override
        public void run() {
            this.animation.rewards.forEach(reward -> reward.give(animation.player, animation.crate, 0.0));
            Utils.announceRewards(this.animation.crate, this.animation.rewards, this.animation.player);
        }
    }

    static class ShowRewardNames extends BukkitRunnable {
        final RevealAnimation animation;

        ShowRewardNames(RevealAnimation animation) {
            this.animation = animation;
        }

        @Override
        public void run() {
            if (this.animation.rewards.isEmpty()) {
                return;
            }
            List<String> names = new ArrayList<>();
            this.animation.rewards.forEach(reward -> names.add(Utils.getItemName(reward.getItem())));
            this.animation.rewardDisplay = new PacketHologram(NameTagAPI.getNmsHandler(), LocationUtils.centerAboveBlock(this.animation.crateLocation).add(0.0, 0.75, 0.0), String.join(", ", names));
            this.animation.viewers.forEach(viewer -> this.animation.rewardDisplay.show(viewer));
        }
    }
}
