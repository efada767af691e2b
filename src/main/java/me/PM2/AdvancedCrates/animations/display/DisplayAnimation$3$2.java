package me.PM2.AdvancedCrates.animations.display;

import com.cryptomorin.xseries.XMaterial;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.utils.ItemsAdderEntity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.scheduler.BukkitRunnable;

class DisplayAnimation$3$2 extends BukkitRunnable {
    final DisplayAnimation$3 parent;
    private static final String[] materialNames;

    static {
        final String[] decoded = new String[3];
        int count = 0;
        final String packed = "";
        final int length = "".length();
        char partLength = '\n';
        int index = -1;
        while (true) {
            index++;
            decoded[count++] = decryptString(9, toXorBuffer(packed.substring(index, index + partLength)));
            if ((index += partLength) >= length) {
                break;
            }
            partLength = packed.charAt(index);
        }
        materialNames = decoded;
    }

    DisplayAnimation$3$2(final DisplayAnimation$3 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Marks the crate location as used by the player when it is one of the player's active locations
        if (this.parent.owner.crate.getActiveLocations().containsKey(this.parent.owner.player.getUniqueId())
                && ((Set) this.parent.owner.crate.getActiveLocations().get(this.parent.owner.player.getUniqueId()))
                        .contains(this.parent.owner.location)) {
            if (this.parent.owner.crate.getUsedLocations().containsKey(this.parent.owner.player.getUniqueId())) {
                ((Set) this.parent.owner.crate.getUsedLocations().get(this.parent.owner.player.getUniqueId()))
                        .add(this.parent.owner.location);
            } else {
                final HashMap usedLocations = this.parent.owner.crate.getUsedLocations();
                usedLocations.put(this.parent.owner.player.getUniqueId(),
                        new HashSet<>(Arrays.asList(new Location[]{this.parent.owner.location})));
            }
        }
        this.parent.owner.viewers.forEach(viewer -> this.parent.owner.resetView(viewer));

        final boolean modern = MinecraftVersion.a(MinecraftVersion.MC1_9_R1);
        final Material type = this.parent.owner.location.getBlock().getType();
        final Material material = modern ? XMaterial.PLAYER_HEAD.parseMaterial() : Material.valueOf(materialNames[0]);
        if (type == material) {
            this.parent.owner.packetHandler.sendLocation(this.parent.owner.player, this.parent.owner.location);
        } else {
            final Map entities = this.parent.owner.crate.getItemsAdderEntities();
            final String key = this.parent.owner.location.getBlock().getLocation().toString();
            if (entities.containsKey(key)) {
                ((ItemsAdderEntity) entities.get(key)).sendVisibleHelmet(this.parent.owner.player);
            } else {
                this.parent.owner.player.sendBlockChange(this.parent.owner.location,
                        this.parent.owner.location.getBlock().getType(),
                        this.parent.owner.location.getBlock().getData());
            }
        }

        MonthlyCrate.runningAnimations--;
        if (!this.parent.owner.crate.getActionType().isEmpty()
                && (this.parent.owner.crate.getActionType().equalsIgnoreCase(materialNames[1])
                        || this.parent.owner.crate.getActionType().equalsIgnoreCase(materialNames[2]))) {
            this.parent.owner.crate.getActionHandler().execute(this.parent.owner.locationKey);
        }
        if (MonthlyCrate.openCounts.containsKey(this.parent.owner.player.getUniqueId())) {
            final Integer count = MonthlyCrate.openCounts.get(this.parent.owner.player.getUniqueId());
            if (count != 0) {
                MonthlyCrate.openCounts.put(this.parent.owner.player.getUniqueId(),
                        MonthlyCrate.openCounts.get(this.parent.owner.player.getUniqueId()).intValue() - 1);
            }
        }

        final PlayerData data = PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.parent.owner.player.getUniqueId());
        data.updateLocation(false, this.parent.owner.locationKey);
        if (!this.parent.owner.crate.isRerollEnabled()) {
            data.reset();
        }
        if (MonthlyCrate.getState() == null) {
            DisplayAnimation.setState(new MonthlyCrate[1]);
        }
    }

    private static char[] toXorBuffer(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x1b;
        }
        return chars;
    }

    // Reverses the XOR obfuscation of the string constants.
    private static String decryptString(final int key, final char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 79;
                    break;
                case 1:
                    mask = 20;
                    break;
                case 2:
                    mask = 84;
                    break;
                case 3:
                    mask = 112;
                    break;
                case 4:
                    mask = 76;
                    break;
                case 5:
                    mask = 110;
                    break;
                default:
                    mask = 27;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
