package me.PM2.AdvancedCrates.animations.reveal;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class RevealAnimation$1$2 extends BukkitRunnable {

    final RevealAnimation$1 this$1;
    private static final String[] crateTypeNames;

    RevealAnimation$1$2(final RevealAnimation$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        final RevealAnimation$1 this$1 = this.this$1;
        this$1.animation.finished = true;
        final boolean flowFlag = RevealAnimation.checkFlow();
        this$1.animation.completed = true;
        final boolean opening = this$1.crate.getActiveLocations().containsKey(this$1.player.getUniqueId());

        if (flowFlag) {
            // remember this location as revealed for the player who opened it
            if (opening && ((Set<Location>) this$1.crate.getActiveLocations().get(this$1.player.getUniqueId())).contains(this$1.animation.crateLocation)) {
                if (this$1.crate.getUsedLocations().containsKey(this$1.player.getUniqueId())) {
                    ((Set<Location>) this$1.crate.getUsedLocations().get(this$1.player.getUniqueId())).add(this$1.animation.crateLocation);
                } else {
                    this$1.crate.getUsedLocations().put(this$1.player.getUniqueId(), new HashSet<>(Arrays.asList(this$1.animation.crateLocation)));
                }
            }
            MonthlyCrate.runningAnimations--;

            if (!this$1.crate.getType().isEmpty()
                    && (this$1.crate.getType().equalsIgnoreCase(RevealAnimation$1$2.crateTypeNames[0])
                    || this$1.crate.getType().equalsIgnoreCase(RevealAnimation$1$2.crateTypeNames[1]))) {
                this$1.crate.getLocationHandler().restore(this$1.animation.crateLocation);
            }

            if (MonthlyCrate.openCounts.containsKey(this$1.player.getUniqueId())
                    && MonthlyCrate.openCounts.get(this$1.player.getUniqueId()) != 0) {
                MonthlyCrate.openCounts.put(this$1.player.getUniqueId(), MonthlyCrate.openCounts.get(this$1.player.getUniqueId()).intValue() - 1);
            }
        } else if (opening) {
            MonthlyCrate.openCounts.put(this$1.player.getUniqueId(), MonthlyCrate.openCounts.get(this$1.player.getUniqueId()).intValue() - 1);
        }

        final PlayerData orCreate = PlayerData.getOrCreate(MonthlyCrate.getInstance(), this$1.player.getUniqueId());
        if (flowFlag) {
            orCreate.updateLocation(false, this$1.animation.crateLocation);
            if (!this$1.crate.isRerollEnabled()) {
                orCreate.reset();
            }
        } else {
            orCreate.reset();
        }

        final Set<Player> viewers = this$1.animation.viewers;
        final Crate crate = this$1.crate;
        viewers.forEach(viewer -> {
            final boolean viewerFlag = RevealAnimation.checkFlow();
            final boolean tracked = crate.getActiveLocations().containsKey(viewer.getUniqueId());
            if (!viewerFlag) {
                if (tracked) {
                    crate.getUsedLocations().get(viewer.getUniqueId());
                } else {
                    crate.getUsedLocations().put(viewer.getUniqueId(), new HashSet<>(Arrays.asList(this$1.animation.crateLocation)));
                }
                return;
            }
            if (!tracked || !((Set<Location>) crate.getActiveLocations().get(viewer.getUniqueId())).contains(this$1.animation.crateLocation)) {
                return;
            }
            if (crate.getUsedLocations().containsKey(viewer.getUniqueId())) {
                ((Set<Location>) crate.getUsedLocations().get(viewer.getUniqueId())).add(this$1.animation.crateLocation);
            } else {
                crate.getUsedLocations().put(viewer.getUniqueId(), new HashSet<>(Arrays.asList(this$1.animation.crateLocation)));
            }
        });
        this$1.animation.finish();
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
