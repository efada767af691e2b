package me.PM2.AdvancedCrates.animations.cosmic;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

class PreCosmicAnimation$2
extends BukkitRunnable {
    final Location spawnLoc;
    final ItemStack finalEchest;
    final PreCosmicAnimation animation;
    private static final String[] teamCommands;

    PreCosmicAnimation$2(PreCosmicAnimation preCosmicAnimation, Location location, ItemStack itemStack) {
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
            throw PreCosmicAnimation$2.rethrow(runtimeException);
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
