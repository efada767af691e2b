package me.PM2.AdvancedCrates.animations.cosmic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

public class CosmicAnimationEnd {
    static final long SHOW_TICKS = 60L;
    private static int[] state = new int[0];
    final Player player;
    final Crate crate;
    final List<Location> locations = new ArrayList<>();
    final double nameHeight = 1.0;
    final double heightOffset;
    final boolean decimalAmount;
    final double randomAmount;
    ArmorStands prizeStand;
    ArmorStands nameStand;

    public CosmicAnimationEnd(Player player, Crate crate, Reward reward, Location location) {
        this.player = player;
        this.crate = crate;
        this.locations.add(location);
        this.heightOffset = crate.getHeightOffset();
        this.decimalAmount = reward.isRandomized();
        double min = reward.getMinChance();
        double max = reward.getMaxChance();
        if (max <= min) {
            this.randomAmount = min;
        } else {
            this.randomAmount = this.decimalAmount ? Utils.round(ThreadLocalRandom.current().nextDouble(min, max), 2) : ThreadLocalRandom.current().nextLong((long) min, (long) max + 1L);
        }
        ItemStack prize = reward.getItem();
        String name = prize.getItemMeta().hasDisplayName() ? prize.getItemMeta().getDisplayName() : Utils.getItemName(prize);
        BukkitRunnable prizeStep = Utils.belongsInFirstSlot(prize.getType()) ? new HoldBlock(this, location, prize)
                : !Utils.belongsInSecondSlot(prize.getType()) ? new HoldItem(this, location, prize)
                : prize.getType().name().endsWith("_SWORD") ? new HoldSword(this, location, prize) : new HoldTool(this, location, prize);
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        prizeStep.runTask(plugin);
        new SpawnNameStand(this, name, reward, this.randomAmount).runTask(plugin);
        reward.give(player, crate, this.randomAmount);
        Utils.announceRewards(crate, Collections.singletonList(reward), player);
        new RunCommands(this, crate.getCommands().size(), crate.getCommands(), reward.getPath()).runTask(plugin);
        new RemoveStands(this).runTaskLater(plugin, SHOW_TICKS);
    }

    public static int[] getState() {
        return state;
    }

    static class HoldBlock extends BukkitRunnable {
        final Location loc;

        final ItemStack prize;

        final CosmicAnimationEnd outer;

        HoldBlock(CosmicAnimationEnd animation, Location location, ItemStack stack) {
            super();
            this.outer = animation;
            this.loc = location;
            this.prize = stack;
        }

        @Override
        public void run() {
            this.outer.prizeStand = new ArmorStands((new ArmorStandBuilder(this.loc.clone().add(0.0D, -0.15D, 0.0D))).makeInvisible().disableGravity().setRightArmPose(new EulerAngle(Math.toRadians(260.0D), Math.toRadians(315.0D), Math.toRadians(0.0D))).build());
            this.outer.prizeStand.getArmorStand().setItemInHand(this.prize);
        }
    }

    static class HoldSword extends BukkitRunnable {
        final Location loc;

        final ItemStack prize;

        final CosmicAnimationEnd outer;

        HoldSword(CosmicAnimationEnd animation, Location location, ItemStack stack) {
            super();
            this.outer = animation;
            this.loc = location;
            this.prize = stack;
        }

        @Override
        public void run() {
            this.outer.prizeStand = new ArmorStands((new ArmorStandBuilder(this.loc.clone().add(0.0D, -0.15D, 0.0D))).makeInvisible().disableGravity().setRightArmPose(new EulerAngle(Math.toRadians(275.0D), Math.toRadians(320.0D), Math.toRadians(0.0D))).build());
            this.outer.prizeStand.getArmorStand().setItemInHand(this.prize);
        }
    }

    static class HoldItem extends BukkitRunnable {
        final Location loc;

        final ItemStack prize;

        final CosmicAnimationEnd outer;

        HoldItem(CosmicAnimationEnd animation, Location location, ItemStack stack) {
            super();
            this.outer = animation;
            this.loc = location;
            this.prize = stack;
        }

        @Override
        public void run() {
            this.outer.prizeStand = new ArmorStands((new ArmorStandBuilder(this.loc.clone().add(0.0D, -0.15D, 0.0D))).makeInvisible().disableGravity().setRightArmPose(new EulerAngle(Math.toRadians(350.0D), Math.toRadians(325.0D), Math.toRadians(345.0D))).build());
            this.outer.prizeStand.getArmorStand().setItemInHand(this.prize);
        }
    }

    static class HoldTool extends BukkitRunnable {
        final Location loc;

        final ItemStack prize;

        final CosmicAnimationEnd outer;

        HoldTool(CosmicAnimationEnd animation, Location location, ItemStack stack) {
            super();
            this.outer = animation;
            this.loc = location;
            this.prize = stack;
        }

        @Override
        public void run() {
            this.outer.prizeStand = new ArmorStands((new ArmorStandBuilder(this.loc.clone().add(0.0D, -0.15D, 0.0D))).makeInvisible().disableGravity().setRightArmPose(new EulerAngle(Math.toRadians(275.0D), Math.toRadians(320.0D), Math.toRadians(0.0D))).build());
            this.outer.prizeStand.getArmorStand().setItemInHand(this.prize);
        }
    }

    static class SpawnNameStand extends BukkitRunnable {
        final String name;

        final Reward reward;

        final double finalRandNumber;

        final CosmicAnimationEnd outer;

        private static final String numberPlaceholder = decrypt(115, toChars(""));

        SpawnNameStand(CosmicAnimationEnd animation, String name, Reward reward, double randNumber) {
            super();
            this.outer = animation;
            this.name = name;
            this.reward = reward;
            this.finalRandNumber = randNumber;
        }

        @Override
        public void run() {
            this.outer.nameStand = new ArmorStands((new ArmorStandBuilder(this.outer.locations.get(0).clone().add(0.0D, this.outer.nameHeight + this.outer.heightOffset, 0.0D)))
                    .setCustomName(true, Common.translatePlaceholdersForFirstPlayer(this.name.replaceAll(numberPlaceholder, this.reward.isRandomized() ? Double.toString(this.outer.randomAmount) : Long.toString((long)this.finalRandNumber))))
                    .makeInvisible()
                    .disableGravity()
                    .build());
        }

        // Prepares an encoded string: a single character gets an extra XOR.
        private static char[] toChars(String value) {
            char[] chars = value.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x50;
            }
            return chars;
        }

        // Decodes the characters with the given key and a repeating 7-value mask.
        private static String decrypt(int key, char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 1;
                        break;
                    case 1:
                        mask = 15;
                        break;
                    case 2:
                        mask = 24;
                        break;
                    case 3:
                        mask = 61;
                        break;
                    case 4:
                        mask = 113;
                        break;
                    case 5:
                        mask = 59;
                        break;
                    default:
                        mask = 80;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }
    }

    static class RunCommands extends BukkitRunnable {
        final int size;

        final List commands;

        final String path;

        final CosmicAnimationEnd outer;

        RunCommands(CosmicAnimationEnd animation, int size, List commands, String path) {
            super();
            this.outer = animation;
            this.size = size;
            this.commands = commands;
            this.path = path;
        }

        @Override
        public void run() {
            for(int i = 0; i < this.size; ++i) {
                String command = (String)this.commands.get(i);
                String permission = "";

                permission = (String)this.outer.crate.getRewardPermissions().get(this.path);
                if (permission == null || permission.isEmpty()) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace(placeholders[3], this.outer.player.getName()).replace(placeholders[1], this.outer.player.getName()).replaceAll(placeholders[2], this.outer.player.getName()).replaceAll(placeholders[0], this.outer.decimalAmount ? Double.toString(this.outer.randomAmount) : Long.toString((long)this.outer.randomAmount)));
                } else if (this.outer.player.hasPermission(permission)) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace(placeholders[3], this.outer.player.getName()).replace(placeholders[1], this.outer.player.getName()).replaceAll(placeholders[2], this.outer.player.getName()).replaceAll(placeholders[0], this.outer.decimalAmount ? Double.toString(this.outer.randomAmount) : Long.toString((long)this.outer.randomAmount)));
                }
            }
        }

        private static final String[] placeholders;
        static {
            // Splits the packed data into length-prefixed parts and decodes each one.
            String[] decoded = new String[4];
            int index = 0;
            String packed = "";
            int packedLength = "".length();
            char partLength = '\u0011';
            int offset = -1;
            parts: while (true) {
                int key = 50;
                offset++;
                String part = packed.substring(offset, offset + partLength);
                int stage = -1;
                while (true) {
                    String value = decrypt(key, toChars(part));
                    switch (stage) {
                        case 0:
                            decoded[index++] = value;
                            if ((offset += partLength) < packedLength) {
                                partLength = packed.charAt(offset);
                                break;
                            }
                            break parts;
                        default:
                            decoded[index++] = value;
                            if ((offset += partLength) < packedLength) {
                                partLength = packed.charAt(offset);
                                continue parts;
                            }
                            packed = "";
                            packedLength = "".length();
                            partLength = '\u000f';
                            offset = -1;
                            break;
                    }
                    key = 127;
                    offset++;
                    part = packed.substring(offset, offset + partLength);
                    stage = 0;
                }
            }
            placeholders = decoded;
        }

        // Prepares an encoded string: a single character gets an extra XOR.
        private static char[] toChars(String value) {
            char[] chars = value.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x38;
            }
            return chars;
        }

        // Decodes the characters with the given key and a repeating 7-value mask.
        private static String decrypt(int key, char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 13;
                        break;
                    case 1:
                        mask = 13;
                        break;
                    case 2:
                        mask = 109;
                        break;
                    case 3:
                        mask = 110;
                        break;
                    case 4:
                        mask = 22;
                        break;
                    case 5:
                        mask = 18;
                        break;
                    default:
                        mask = 56;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }
    }

    static class RemoveStands extends BukkitRunnable {
        final CosmicAnimationEnd outer;

        RemoveStands(CosmicAnimationEnd animation) {
            super();
            this.outer = animation;
        }

        @Override
        public void run() {
            this.outer.prizeStand.getArmorStand().remove();
            this.outer.prizeStand.clear();
            this.outer.nameStand.getArmorStand().remove();
            this.outer.nameStand.clear();
            PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.outer.player.getUniqueId()).reset();
        }
    }
}
