package me.PM2.AdvancedCrates.animations.round;

import com.cryptomorin.xseries.XMaterial;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class RoundAnimation$7 extends BukkitRunnable
{
    final /* synthetic */ List rewards;
    final /* synthetic */ RoundAnimation animation;
    private static final String[] strings;

    // Decodes the encrypted string table in chunks
    static {
        final String[] decoded = new String[6];
        int index = 0;
        String encoded = "";
        int length = "".length();
        char chunkLength = '\u000f';
        int offset = -1;
        outer:
        while (true) {
            int key = 67;
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                final String value = decryptString(key, splitChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[index++] = value;
                        if ((offset += chunkLength) < length) {
                            chunkLength = encoded.charAt(offset);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((offset += chunkLength) < length) {
                            chunkLength = encoded.charAt(offset);
                            continue outer;
                        }
                        encoded = "";
                        length = "".length();
                        chunkLength = '\u0012';
                        offset = -1;
                        break;
                }
                key = 19;
                offset++;
                chunk = encoded.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }
    
    RoundAnimation$7(final RoundAnimation animation, final List rewards) {
        this.animation = animation;
        this.rewards = rewards;
    }
    
    @Override
    public void run() {
        if (!this.animation.crate.isRerollEnabled()) {
            final HashMap actions = this.animation.crate.getRewardActions();
            if (actions != null && !actions.isEmpty()) {
                for (final String key : (Set<String>) actions.keySet()) {
                    final List action = (List) actions.get(key);
                    final List commands = (List) action.get(0);
                    final List playerMessages = (List) action.get(1);
                    final List broadcastMessages = (List) action.get(2);
                    final long maxAmount = Long.parseLong((String) ((List) action.get(3)).get(0));
                    final long minAmount = Long.parseLong((String) ((List) action.get(3)).get(1));
                    long amount = minAmount;
                    if (maxAmount < minAmount) {
                        MonthlyCrate.errorMessages.add(new StringBuilder().append(RoundAnimation$7.strings[1]).append(this.animation.crateName)
                                .append(RoundAnimation$7.strings[4]).append(key).append("").toString());
                    }
                    // Pick a random amount between the bounds when a range is configured
                    if (maxAmount > 0L && maxAmount != minAmount) {
                        try {
                            amount = ThreadLocalRandom.current().nextLong(minAmount, maxAmount + 1L);
                        }
                        catch (final Exception e) {
                            if (MonthlyCrate.debug) {
                                System.out.println(e);
                            }
                        }
                    }
                    if (playerMessages != null) {
                        for (final String message : (List<String>) playerMessages) {
                            Common.sendFormattedMessage(this.animation.player, message.replaceAll(RoundAnimation$7.strings[2], this.animation.player.getName()).replaceAll(RoundAnimation$7.strings[3], this.animation.player.getName()).replaceAll(RoundAnimation$7.strings[0], this.animation.player.getName()));
                        }
                    }
                    if (broadcastMessages != null) {
                        for (final Player online : Bukkit.getOnlinePlayers()) {
                            for (final String message : (List<String>) broadcastMessages) {
                                Common.sendFormattedMessage(online, message.replaceAll(RoundAnimation$7.strings[2], this.animation.player.getName()).replaceAll(RoundAnimation$7.strings[3], this.animation.player.getName()).replaceAll(RoundAnimation$7.strings[0], this.animation.player.getName()));
                            }
                        }
                    }
                    final String extra = (String) ((List) action.get(4)).get(0);
                    new RoundAnimation$7$1(this, commands, extra, amount).runTask(MonthlyCrate.getInstance());
                }
            }
            Utils.giveRewards(this.animation.crate, this.rewards, this.animation.player);
            if (this.animation.finishAfterRewards) {
                this.animation.finish();
            }
        }

        final boolean opened = this.animation.crate.getActiveLocations().containsKey(this.animation.player.getUniqueId());
        if (opened && ((Set) this.animation.crate.getActiveLocations().get(this.animation.player.getUniqueId())).contains(this.animation.location)) {
            final HashMap claimed = this.animation.crate.getUsedLocations();
            final UUID uniqueId = this.animation.player.getUniqueId();
            if (claimed.containsKey(uniqueId)) {
                ((Set) this.animation.crate.getUsedLocations().get(this.animation.player.getUniqueId())).add(this.animation.location);
            }
            else {
                this.animation.crate.getUsedLocations().put(this.animation.player.getUniqueId(), new HashSet<>(Arrays.asList(new Location[]{this.animation.location})));
            }
        }

        this.animation.viewers.forEach(viewer -> this.animation.removeViewer(viewer));

        final Material type;
        final Material material;
        if (MinecraftVersion.a(MinecraftVersion.MC1_9_R1)) {
            type = this.animation.location.getBlock().getType();
            material = XMaterial.PLAYER_HEAD.parseMaterial();
        }
        else {
            type = this.animation.location.getBlock().getType();
            material = Material.valueOf(RoundAnimation$7.strings[5]);
        }
        if (type == material) {
            this.animation.packetHandler.sendLocation(this.animation.player, this.animation.location);
        }
        else {
            new RoundAnimation$7$2(this).runTask(MonthlyCrate.getInstance());
        }

        --MonthlyCrate.runningAnimations;
        if (MonthlyCrate.openCounts.containsKey(this.animation.player.getUniqueId())) {
            final int remaining = MonthlyCrate.openCounts.get(this.animation.player.getUniqueId());
            if (remaining != 0) {
                MonthlyCrate.openCounts.put(this.animation.player.getUniqueId(), MonthlyCrate.openCounts.get(this.animation.player.getUniqueId()).intValue() - 1);
            }
        }

        final PlayerData playerData = PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.animation.player.getUniqueId());
        playerData.updateLocation(false, this.animation.location);
        if (!this.animation.crate.isRerollEnabled()) {
            playerData.reset();
        }
        this.animation.cleanup();
        if (this.animation.crate.isRerollEnabled()) {
            new RoundAnimation$7$3(this).runTask(MonthlyCrate.getInstance());
        }
    }
    
    private static Exception wrapException(final Exception e) {
        return e;
    }
    
    private static char[] splitChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            final int n = 0;
            charArray[n] = (char)(charArray[n] ^ 0x56);
        }
        return charArray;
    }
    
    private static String decryptString(final int n, final char[] array) {
        for (int length = array.length, i = 0; i < length; ++i) {
            final int n2 = i;
            array[n2] ^= (char)(n ^ ((i % 7 == 0) ? 70 : ((i % 7 == 1) ? 26 : ((i % 7 == 2) ? 53 : ((i % 7 == 3) ? 48 : ((i % 7 == 4) ? 56 : ((i % 7 == 5) ? 37 : 86)))))));
        }
        return new String(array).intern();
    }
}
