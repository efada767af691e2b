package me.PM2.AdvancedCrates.animations.yinyang;

import java.util.Arrays;
import java.util.HashSet;
import java.util.function.Consumer;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class YinYangAnimation$1$2 extends BukkitRunnable {
    final YinYangAnimation$1 parent;
    private static final String[] decodedNames;

    // Decodes the obfuscated string table.
    static {
        String[] names = new String[2];
        int index = 0;
        String encoded = "";
        int length = "".length();
        char chunkLength = '\u0003';
        int position = -1;
        while (true) {
            ++position;
            names[index++] = YinYangAnimation$1$2.decodeString(12, YinYangAnimation$1$2.stringToChars(encoded.substring(position, position + chunkLength)));
            if ((position += chunkLength) >= length) {
                break;
            }
            chunkLength = encoded.charAt(position);
        }
        decodedNames = names;
    }

    YinYangAnimation$1$2(YinYangAnimation$1 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.animation.stopped = true;
        this.parent.animation.running = true;
        boolean hasLocation = this.parent.crate.getActiveLocations().containsKey(this.parent.player.getUniqueId()) ? this.parent.crate.getActiveLocations().get(this.parent.player.getUniqueId()).contains(this.parent.animation.location) : false;
        if (hasLocation) {
            if (this.parent.crate.getUsedLocations().containsKey(this.parent.player.getUniqueId())) {
                this.parent.crate.getUsedLocations().get(this.parent.player.getUniqueId()).add(this.parent.animation.location);
            } else {
                this.parent.crate.getUsedLocations().put(this.parent.player.getUniqueId(), new HashSet<Location>(Arrays.asList(this.parent.animation.location)));
            }
        }
        --MonthlyCrate.runningAnimations;
        if (!this.parent.crate.getType().isEmpty()) {
            if (this.parent.crate.getType().equalsIgnoreCase(decodedNames[1]) || this.parent.crate.getType().equalsIgnoreCase(decodedNames[0])) {
                this.parent.crate.getLocations().add(this.parent.animation.location);
            }
        }
        if (MonthlyCrate.openCounts.containsKey(this.parent.player.getUniqueId()) && MonthlyCrate.openCounts.get(this.parent.player.getUniqueId()) != 0) {
            MonthlyCrate.openCounts.put(this.parent.player.getUniqueId(), MonthlyCrate.openCounts.get(this.parent.player.getUniqueId()).intValue() - 1);
        }
        PlayerData playerData = PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.parent.player.getUniqueId());
        playerData.updateLocation(false, this.parent.animation.location);
        if (!this.parent.crate.isRerollEnabled()) {
            playerData.reset();
        }
        this.parent.animation.players.forEach((Consumer<Player>) player -> {
            boolean hasPlayerLocation = this.parent.crate.getActiveLocations().containsKey(player.getUniqueId()) ? this.parent.crate.getActiveLocations().get(player.getUniqueId()).contains(this.parent.animation.location) : false;
            if (!hasPlayerLocation) {
                return;
            }
            boolean hasEntry = this.parent.crate.getUsedLocations().containsKey(player.getUniqueId());
            if (hasEntry) {
                this.parent.crate.getUsedLocations().get(player.getUniqueId()).add(this.parent.animation.location);
                return;
            }
            this.parent.crate.getUsedLocations().put(player.getUniqueId(), new HashSet<Location>(Arrays.asList(this.parent.animation.location)));
        });
        this.parent.animation.reset();
    }

    private static String decodeString(int key, char[] chars) {
        int length = chars.length;
        int i = 0;
        while (length > i) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 56;
                    break;
                case 1:
                    mask = 57;
                    break;
                case 2:
                    mask = 29;
                    break;
                case 3:
                    mask = 120;
                    break;
                case 4:
                    mask = 64;
                    break;
                case 5:
                    mask = 35;
                    break;
                default:
                    mask = 64;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            ++i;
        }
        return new String(chars).intern();
    }

    private static char[] stringToChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ 0x40);
        }
        return chars;
    }
}
