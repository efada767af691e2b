package me.PM2.AdvancedCrates.animations.cosmic;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PreCosmicAnimation {
    final INMSHandler spawner = NameTagAPI.getNmsHandler();
    final Crate crate;
    final Player player;
    final List<Reward> rewards = new ArrayList<>();
    final Location crateBlock;
    final Location center;
    final ItemStack displayItem;
    final String crateKey;
    final List<Object> parts = new ArrayList<>();
    PacketHologram crateDisplay;
    Object stand;
    ArmorStand passenger;

    public PreCosmicAnimation(Crate crate, Player player, Location location) {
        this.crate = crate;
        this.player = player;
        this.crateBlock = location;
        this.crateKey = crate.getName();
        this.center = location.clone().add(0.5, 0.0, 0.5);
        this.rewards.add(crate.getRandomReward(player));
        this.displayItem = this.rewards.get(0).getItem();
        Material material = crate.getAnimationMaterial() == null ? Material.ENDER_CHEST : crate.getAnimationMaterial();
        this.crateDisplay = new PacketHologram(this.spawner, this.center.clone().add(0.0, crate.getHeightOffset(), 0.0), crate.getName());
        this.crateDisplay.show(player);
        player.sendBlockChange(location, Material.AIR, (byte) 0);
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        new StartAnimation(this, this.center.clone().add(0.0, 1.0, 0.0), new ItemStack(material)).runTask(plugin);
        new RemoveDisplay(this).runTaskLater(plugin, CosmicAnimation.DURATION);
        new ResetDisplay(this).runTaskLater(plugin, CosmicAnimation.DURATION + CosmicAnimationEnd.SHOW_TICKS);
    }

    // The parts keep the packets that take the stand, passenger and crate display away again; the stand is shown now.
    void prepare() {
        this.spawner.spawn(this.player, this.stand);
        this.spawner.sendPacket(this.player, this.parts.get(2));
        this.parts.add(this.crateDisplay.getDestroyPacket());
    }

    static class RemoveDisplay
    extends BukkitRunnable {
        final PreCosmicAnimation animation;

        RemoveDisplay(PreCosmicAnimation preCosmicAnimation) {
            this.animation = preCosmicAnimation;
        }

        @Override
        public void run() {
            this.animation.crateDisplay.getEntity().remove();
        }
    }

    static class StartAnimation
    extends BukkitRunnable {
        final Location spawnLoc;
        final ItemStack finalEchest;
        final PreCosmicAnimation animation;
        private static final String[] teamCommands;

        StartAnimation(PreCosmicAnimation preCosmicAnimation, Location location, ItemStack itemStack) {
            this.animation = preCosmicAnimation;
            this.spawnLoc = location;
            this.finalEchest = itemStack;
        }

        @Override
        public void run() {
            CosmicAnimationEnd.getState();
            this.animation.stand = this.animation.spawner.createArmorStandAt(this.spawnLoc);
            try {
                if (MonthlyCrate.crateTeam == null) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), teamCommands[2]);
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), teamCommands[1]);
                    MonthlyCrate.crateTeam = Bukkit.getScoreboardManager().getMainScoreboard().getTeam(teamCommands[0]);
                }
                if (MonthlyCrate.crateTeam != null) {
                    MonthlyCrate.crateTeam.addEntry(this.animation.spawner.getBukkitEntity(this.animation.stand).getUniqueId().toString());
                }
            }
            catch (RuntimeException runtimeException) {
                throw StartAnimation.rethrow(runtimeException);
            }
            this.animation.passenger = this.animation.spawner.spawnPassenger(this.animation.stand);
            MonthlyCrate.armorStands.add(this.animation.passenger);
            this.animation.parts.add(this.animation.spawner.attach(this.animation.passenger));
            this.animation.parts.add(this.animation.spawner.createBase(this.animation.stand));
            this.animation.parts.add(this.animation.spawner.createDisplay(this.animation.stand, this.finalEchest));
            this.animation.prepare();
            RepeatingTaskHelper repeatingTaskHelper = new RepeatingTaskHelper();
            repeatingTaskHelper.setTaskId(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(MonthlyCrate.getInstance(), new CosmicAnimation(repeatingTaskHelper, this.animation.player, this.animation.crate, this.animation.rewards, this.animation.center.clone().add(-0.2, 0.0, 0.7), this.animation.displayItem, this.animation.stand, this.animation.passenger, this.animation.crateBlock, this.animation.spawner, this.animation.parts, this.animation.center, this.animation.crateKey), 0L, 1L));
        }

        static {
            // Each packed chunk is followed by the length of the next one.
            String[] decoded = new String[3];
            int count = 0;
            String packed = "";
            int packedLength = "".length();
            char chunkLength = '\u000b';
            int index = -1;
            while (true) {
                index++;
                decoded[count++] = decodeString(111, toXorChars(packed.substring(index, index + chunkLength)));
                if ((index += chunkLength) >= packedLength) {
                    break;
                }
                chunkLength = packed.charAt(index);
            }
            teamCommands = decoded;
        }

        private static RuntimeException rethrow(RuntimeException runtimeException) {
            return runtimeException;
        }

        private static char[] toXorChars(String string) {
            char[] cArray = string.toCharArray();
            if (cArray.length < 2) {
                cArray[0] = (char)(cArray[0] ^ 0xD);
            }
            return cArray;
        }

        private static String decodeString(int n, char[] cArray) {
            int n2 = cArray.length;
            for (int i = 0; n2 > i; ++i) {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 112;
                        break;
                    case 1:
                        key = 113;
                        break;
                    case 2:
                        key = 92;
                        break;
                    case 3:
                        key = 125;
                        break;
                    case 4:
                        key = 31;
                        break;
                    case 5:
                        key = 121;
                        break;
                    default:
                        key = 13;
                        break;
                }
                cArray[i] = (char)(cArray[i] ^ (n ^ key));
            }
            return new String(cArray).intern();
        }
    }

    static class ResetDisplay
    extends BukkitRunnable {
        final PreCosmicAnimation animation;

        ResetDisplay(PreCosmicAnimation preCosmicAnimation) {
            this.animation = preCosmicAnimation;
        }

        @Override
        public void run() {
            this.animation.crateDisplay.getEntity().remove();
            this.animation.crateDisplay.reset();
        }
    }
}
