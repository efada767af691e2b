package me.PM2.AdvancedCrates.animations.yinyang;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.LocationUtils;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class YinYangAnimation {
    final Crate crate;
    final Player player;
    final Location location;
    final List<Reward> rewards;
    final Set<Player> players = new HashSet<>();
    final List<Item> items = new ArrayList<>();
    final List<PacketHologram> effects = new ArrayList<>();
    final PacketHologram yinEffect;
    final PacketHologram yangEffect;
    final PacketHologram centerEffect;
    final PacketHologram sideEffect;
    PacketHologram extraEffect;
    boolean stopped;
    boolean running;

    public YinYangAnimation(Crate crate, Player player, Location location) {
        this.crate = crate;
        this.player = player;
        this.location = location;
        this.rewards = crate.getRandomRewards(player);
        Location center = LocationUtils.centerAboveBlock(location);
        for (Reward reward : this.rewards) {
            Item item = location.getWorld().dropItem(center, reward.getItem());
            item.setPickupDelay(Integer.MAX_VALUE);
            item.setVelocity(new Vector(0, 0, 0));
            this.items.add(item);
        }
        List<String> lines = crate.getHologramLines();
        this.yinEffect = this.createEffect(center, lines, 0);
        this.yangEffect = this.createEffect(center, lines, 1);
        this.centerEffect = this.createEffect(center, lines, 2);
        this.sideEffect = this.createEffect(center, lines, 3);
        if (lines.size() > 4) {
            this.extraEffect = this.createEffect(center, lines, 4);
        }
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        new GiveRewards(this).runTask(plugin);
        new ShowEffects(this).runTaskTimer(plugin, 0L, 1L);
        new EndTimer(this, crate, player).runTask(plugin);
    }

    // One line of the crate's hologram, the first at the top; a line the crate lacks is not shown.
    private PacketHologram createEffect(Location center, List<String> lines, int line) {
        if (line >= lines.size()) {
            return new PacketHologram(NameTagAPI.getNmsHandler(), center, "");
        }
        PacketHologram effect = new PacketHologram(NameTagAPI.getNmsHandler(), center.clone().add(0.0, 1.5 - 0.25 * line, 0.0), Utils.format(lines.get(line)));
        this.effects.add(effect);
        return effect;
    }

    void reset() {
        this.effects.forEach(PacketHologram::remove);
    }

    void finish() {
        this.items.clear();
    }

    static class EndTimer extends BukkitRunnable {
        final Crate crate;
        final Player player;
        final YinYangAnimation animation;

        EndTimer(YinYangAnimation yinYangAnimation, Crate crate, Player player) {
            this.animation = yinYangAnimation;
            this.crate = crate;
            this.player = player;
        }

        @Override
        public void run() {
            new RemoveItems(this).runTaskLater(MonthlyCrate.getInstance(), 400L);
            new FinishOpening(this).runTaskLater(MonthlyCrate.getInstance(), 400L);
        }

        static class RemoveItems extends BukkitRunnable {
            final EndTimer parent;

            RemoveItems(EndTimer parent) {
                this.parent = parent;
            }

            @Override
            public void run() {
                this.parent.animation.stopped = true;
                this.parent.animation.items.forEach(Item::remove);
                this.parent.animation.yinEffect.setUpdating(true);
                this.parent.animation.yangEffect.setUpdating(true);
                this.parent.animation.centerEffect.setUpdating(true);
                this.parent.animation.sideEffect.setUpdating(true);
                if (this.parent.animation.extraEffect != null) {
                    this.parent.animation.extraEffect.setUpdating(true);
                }
                this.parent.animation.reset();
                this.parent.animation.finish();
            }
        }

        static class FinishOpening extends BukkitRunnable {
            final EndTimer parent;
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
                    names[index++] = FinishOpening.decodeString(12, FinishOpening.stringToChars(encoded.substring(position, position + chunkLength)));
                    if ((position += chunkLength) >= length) {
                        break;
                    }
                    chunkLength = encoded.charAt(position);
                }
                decodedNames = names;
            }

            FinishOpening(EndTimer parent) {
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
    }

    static class ShowEffects extends BukkitRunnable {
        final YinYangAnimation animation;

        ShowEffects(YinYangAnimation yinYangAnimation) {
            this.animation = yinYangAnimation;
        }

        @Override
        public void run() {
            if (this.animation.stopped || this.animation.running) {
                this.cancel();
                return;
            }
            for (Player online : Bukkit.getOnlinePlayers()) {
                if ((online == this.animation.player || Utils.isInRange(online, this.animation.location)) && this.animation.players.add(online)) {
                    this.animation.effects.forEach(effect -> effect.show(online));
                }
            }
        }
    }

    static class GiveRewards extends BukkitRunnable {
        final YinYangAnimation animation;

        GiveRewards(YinYangAnimation yinYangAnimation) {
            this.animation = yinYangAnimation;
        }

        @Override
        public void run() {
            System.out.println(this.animation.rewards.size());
            this.animation.rewards.forEach(reward -> reward.give(this.animation.player, this.animation.crate, 0.0d));
            Utils.announceRewards(this.animation.crate, this.animation.rewards, this.animation.player);
        }
    }
}
