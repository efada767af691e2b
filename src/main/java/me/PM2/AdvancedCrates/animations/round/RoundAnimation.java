package me.PM2.AdvancedCrates.animations.round;

import com.cryptomorin.xseries.XMaterial;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;
import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.reroll.RerollReward;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

// The older form of the round animation: the same spin, ending with the reward actions and the rewards given at once.
public class RoundAnimation extends BukkitRunnable {
    private static final int SPINS = 30;
    private static final double[] SLOT_HEIGHTS = {-1.45, -1.2, -0.46};
    final MonthlyCrate plugin = MonthlyCrate.getInstance();
    final RepeatingTaskHelper taskHelper = new RepeatingTaskHelper();
    final Crate crate;
    final String crateName;
    final Player player;
    final Location location;
    final boolean reversed;
    final boolean finishAfterRewards = true;
    final INMSHandler packetHandler = NameTagAPI.getNmsHandler();
    final List<PacketHologram> holograms = new ArrayList<>();
    PacketHologram nameHologram;
    final List<ArmorStands> armorStands = new ArrayList<>();
    ArmorStands armorStand;
    Set<ArmorStands> extraArmorStands;
    final HashMap<List<?>, Integer> slotIndex = new HashMap<>();
    final Map<List<?>, ItemStack> itemMap = new HashMap<>();
    final Map<List<?>, Reward> rewardMap = new HashMap<>();
    final Set<Player> viewers = new HashSet<>();
    private boolean finished;
    final List<ItemStack> rerolls = new ArrayList<>();

    public RoundAnimation(Crate crate, Player player, Location location, boolean reversed) {
        this.crate = crate;
        this.crateName = crate.getName();
        this.player = player;
        this.location = location;
        this.reversed = reversed;
        Location display = location.clone().add(0.5, crate.getHeightOffset(), 0.5);
        for (double height : SLOT_HEIGHTS) {
            if (reversed) {
                this.holograms.add(new PacketHologram(this.packetHandler, display.clone().add(0.0, height, 0.0), ""));
            } else {
                this.armorStands.add(new ArmorStands(new ArmorStandBuilder(display.clone().add(0.0, height, 0.0)).makeInvisible().build()));
            }
        }
        if (reversed) {
            this.nameHologram = new PacketHologram(this.packetHandler, display.clone().add(0.0, 1.0, 0.0), "");
        } else {
            this.armorStand = new ArmorStands(new ArmorStandBuilder(display.clone().add(0.0, 1.0, 0.0)).makeInvisible().setCustomName(true, "").build());
        }
        this.slotIndex.put(reversed ? this.holograms : this.armorStands, 0);
        this.taskHelper.setTaskId(this.runTaskTimer(MonthlyCrate.getInstance(), 0L, 2L).getTaskId());
    }

    @Override
    public void run() {
        this.taskHelper.tick();
        this.refreshViewers();
        if (this.taskHelper.getTicks() <= SPINS) {
            new SpinStep(this).runTask(MonthlyCrate.getInstance());
            return;
        }
        this.taskHelper.cancelScheduledTask();
        List<Reward> rewards = new ArrayList<>();
        rewards.add(this.rewardMap.get(this.reversed ? this.holograms : this.armorStands));
        this.rerolls.add(this.itemMap.get(this.reversed ? this.holograms : this.armorStands));
        new Ending(this, rewards).runTask(MonthlyCrate.getInstance());
    }

    private void refreshViewers() {
        for (Player online : Bukkit.getOnlinePlayers()) {
            boolean inRange = online.getWorld() == this.location.getWorld() && online.getLocation().distanceSquared(this.location) < MonthlyCrate.viewDistance * MonthlyCrate.viewDistance;
            if (inRange && this.viewers.add(online)) {
                new HideBlock(this, online).runTask(MonthlyCrate.getInstance());
                this.holograms.forEach(hologram -> hologram.show(online));
                if (this.nameHologram != null) {
                    this.nameHologram.show(online);
                }
            } else if (!inRange && this.viewers.contains(online)) {
                this.removeViewer(online);
                this.viewers.remove(online);
            }
        }
    }

    void removeViewer(Player viewer) {
        this.holograms.forEach(hologram -> this.packetHandler.sendPacket(viewer, hologram.getDestroyPacket()));
        if (this.nameHologram != null) {
            this.packetHandler.sendPacket(viewer, this.nameHologram.getDestroyPacket());
        }
        new RestoreViewerBlock(this, viewer).runTask(MonthlyCrate.getInstance());
    }

    void finish() {
        this.finished = true;
        if (!this.reversed) {
            this.extraArmorStands = new HashSet<>();
            this.extraArmorStands.add(this.armorStands.remove((int) this.slotIndex.get(this.armorStands)));
        }
        new RemoveHolograms(this).runTask(MonthlyCrate.getInstance());
        new RemoveStands(this).runTask(MonthlyCrate.getInstance());
    }

    void cleanup() {
        if (!this.finished) {
            this.finish();
        }
        if (this.nameHologram != null) {
            this.nameHologram.remove();
        }
        new CleanupLater(this).runTaskLater(MonthlyCrate.getInstance(), 20L);
    }

    static class SpinStep extends BukkitRunnable {
        final RoundAnimation animation;
        private static final String[] strings;

        static {
            String[] decoded = new String[5];
            int count = 0;
            String data = "";
            int dataLength = ""
                    .length();
            char chunkLength = 'z';
            int pos = -1;
            outer: while (true) {
                int key = 99;
                pos++;
                String chunk = data.substring(pos, pos + chunkLength);
                int stage = -1;
                while (true) {
                    String value = decode(key, toChars(chunk));
                    switch (stage) {
                        case 0:
                            decoded[count++] = value;
                            if ((pos += chunkLength) < dataLength) {
                                chunkLength = data.charAt(pos);
                                break;
                            }
                            strings = decoded;
                            break outer;
                        default:
                            decoded[count++] = value;
                            if ((pos += chunkLength) < dataLength) {
                                chunkLength = data.charAt(pos);
                                continue outer;
                            }
                            data = "";
                            dataLength = "".length();
                            chunkLength = '\u0019';
                            pos = -1;
                            break;
                    }
                    key = 31;
                    pos++;
                    chunk = data.substring(pos, pos + chunkLength);
                    stage = 0;
                }
            }
        }

        SpinStep(RoundAnimation animation) {
            this.animation = animation;
        }

        @Override
        public void run() {
            Reward reward = this.animation.crate.getRandomReward(this.animation.player);
            ItemStack newItem = reward.getItem().clone();
            ItemMeta itemMeta = newItem.getItemMeta();
            // with both bounds at zero the item keeps its name and no amount is stored
            if (reward.getMaxChance() != 0.0 || reward.getMinChance() != 0.0) {
                double max = reward.getMaxChance();
                double min = reward.getMinChance();
                double randomNumber = min;
                if (max < min) {
                    MonthlyCrate.errorMessages.add(strings[3] + reward.getPath() + strings[0]);
                }
                if (max > 0.0 && max != min) {
                    boolean randomized = reward.isRandomized();
                    try {
                        if (randomized) {
                            randomNumber = ThreadLocalRandom.current().nextDouble(min, max + 0.01);
                        } else {
                            randomNumber = ThreadLocalRandom.current().nextLong((long) min, (long) max + 1L);
                        }
                    } catch (Exception e) {
                        if (MonthlyCrate.debug) {
                            System.out.println(strings[4] + e.getStackTrace()[0].getLineNumber());
                        }
                        if (MonthlyCrate.debug) {
                            System.out.println(e);
                        }
                    }
                }
                double amount = Utils.round(randomNumber, 2);
                String displayName = newItem.getItemMeta().getDisplayName();
                itemMeta.setDisplayName(displayName.replaceAll(strings[2],
                        reward.isRandomized() ? Double.toString(amount) : Long.toString((long) amount)));
                newItem.setItemMeta(itemMeta);
                NBTItem nbtItem = new NBTItem(newItem);
                if (reward.isRandomized()) {
                    nbtItem.setDouble(strings[1], Double.valueOf(amount));
                } else {
                    nbtItem.setLong(strings[1], Long.valueOf((long) amount));
                }
                newItem = nbtItem.getItem();
            }
            if (this.animation.reversed) {
                this.animation.nameHologram.setText(newItem.getItemMeta().getDisplayName().equals("")
                        ? Utils.getItemName(newItem) : newItem.getItemMeta().getDisplayName());
            } else {
                ArmorStand stand = this.animation.armorStand.getArmorStand();
                stand.setCustomName(newItem.getItemMeta().getDisplayName().equals("")
                        ? Utils.getItemName(newItem) : newItem.getItemMeta().getDisplayName());
            }
            int slot = this.animation.slotIndex.get(this.animation.reversed ? this.animation.holograms : this.animation.armorStands);
            int targetSlot = Utils.belongsInFirstSlot(newItem.getType()) ? 0 : (Utils.belongsInSecondSlot(newItem.getType()) ? 1 : 2);
            // the item moves to the slot matching its type, the previous slot is emptied
            if (slot != targetSlot) {
                if (this.animation.reversed) {
                    this.animation.holograms.get(slot).setItem(new ItemStack(Material.AIR));
                } else {
                    this.animation.armorStands.get(slot).getArmorStand().setItemInHand(new ItemStack(Material.AIR));
                }
                slot = targetSlot;
                this.animation.slotIndex.put(this.animation.reversed ? this.animation.holograms : this.animation.armorStands, slot);
            }
            this.animation.itemMap.put(this.animation.reversed ? this.animation.holograms : this.animation.armorStands, newItem);
            this.animation.rewardMap.put(this.animation.reversed ? this.animation.holograms : this.animation.armorStands, reward);
            if (this.animation.reversed) {
                this.animation.holograms.get(slot).setItem(newItem);
                this.animation.nameHologram.update();
            } else {
                this.animation.armorStands.get(slot).getArmorStand().setItemInHand(newItem);
            }
        }

        private static char[] toChars(String s) {
            char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x32;
            }
            return chars;
        }

        private static String decode(int key, char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 40;
                        break;
                    case 1:
                        mask = 80;
                        break;
                    case 2:
                        mask = 60;
                        break;
                    case 3:
                        mask = 125;
                        break;
                    case 4:
                        mask = 97;
                        break;
                    case 5:
                        mask = 8;
                        break;
                    default:
                        mask = 50;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }
    }

    static class RemoveHolograms extends BukkitRunnable {

        final RoundAnimation animation;

        RemoveHolograms(final RoundAnimation animation) {
            this.animation = animation;
        }

        @Override
        public void run() {
            for (final PacketHologram hologram : this.animation.holograms) hologram.remove(true);
        }
    }

    static class RemoveStands extends BukkitRunnable {

        final RoundAnimation animation;

        RemoveStands(final RoundAnimation animation) {
            this.animation = animation;
        }

        @Override
        public void run() {
            this.animation.armorStands.forEach(stands -> {
                stands.getArmorStand().remove();
                stands.clear();
            });
        }
    }

    static class Ending extends BukkitRunnable {
        final List rewards;
        final RoundAnimation animation;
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

        Ending(final RoundAnimation animation, final List rewards) {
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
                            MonthlyCrate.errorMessages.add(new StringBuilder().append(Ending.strings[1]).append(this.animation.crateName)
                                    .append(Ending.strings[4]).append(key).append("").toString());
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
                                Common.sendFormattedMessage(this.animation.player, message.replaceAll(Ending.strings[2], this.animation.player.getName()).replaceAll(Ending.strings[3], this.animation.player.getName()).replaceAll(Ending.strings[0], this.animation.player.getName()));
                            }
                        }
                        if (broadcastMessages != null) {
                            for (final Player online : Bukkit.getOnlinePlayers()) {
                                for (final String message : (List<String>) broadcastMessages) {
                                    Common.sendFormattedMessage(online, message.replaceAll(Ending.strings[2], this.animation.player.getName()).replaceAll(Ending.strings[3], this.animation.player.getName()).replaceAll(Ending.strings[0], this.animation.player.getName()));
                                }
                            }
                        }
                        final String permission = (String) ((List) action.get(4)).get(0);
                        new RunCommands(this, commands, permission, amount).runTask(MonthlyCrate.getInstance());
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
                material = Material.valueOf(Ending.strings[5]);
            }
            if (type == material) {
                this.animation.packetHandler.sendLocation(this.animation.player, this.animation.location);
            }
            else {
                new RestoreBlock(this).runTask(MonthlyCrate.getInstance());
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
                new OpenReroll(this).runTask(MonthlyCrate.getInstance());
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

        static class RunCommands extends BukkitRunnable {

            final Ending ending;
            final List<String> commands;
            final String permission;
            final long amount;
            private static final String[] PATTERNS;

            // Decodes the patterns that are replaced in each command.
            static {
                final String[] decoded = new String[4];
                int count = 0;
                String data = "";
                int dataLength = "".length();
                char chunkLength = '\u000f';
                int offset = -1;
                outerLoop:
                while (true) {
                    int key = 9;
                    offset++;
                    String chunk = data.substring(offset, offset + chunkLength);
                    int state = -1;
                    while (true) {
                        final String value = decrypt(key, toChars(chunk));
                        switch (state) {
                            case 0:
                                decoded[count++] = value;
                                if ((offset += chunkLength) < dataLength) {
                                    chunkLength = data.charAt(offset);
                                    break;
                                }
                                PATTERNS = decoded;
                                break outerLoop;
                            default:
                                decoded[count++] = value;
                                if ((offset += chunkLength) < dataLength) {
                                    chunkLength = data.charAt(offset);
                                    continue outerLoop;
                                }
                                data = "";
                                dataLength = "".length();
                                chunkLength = '\b';
                                offset = -1;
                                break;
                        }
                        key = 7;
                        offset++;
                        chunk = data.substring(offset, offset + chunkLength);
                        state = 0;
                    }
                }
            }

            RunCommands(final Ending ending, final List<String> commands, final String permission, final long amount) {
                this.ending = ending;
                this.commands = commands;
                this.permission = permission;
                this.amount = amount;
            }

            @Override
            public void run() {
                for (final String command : this.commands) {
                    // Without a permission every command runs, otherwise only if the player has it.
                    if (this.permission == null || this.permission.isEmpty() || this.ending.animation.player.hasPermission(this.permission)) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replaceAll(RunCommands.PATTERNS[2], this.ending.animation.player.getName()).replaceAll(RunCommands.PATTERNS[3], this.ending.animation.player.getName()).replaceAll(RunCommands.PATTERNS[0], this.ending.animation.player.getName()).replaceAll(RunCommands.PATTERNS[1], Long.toString(this.amount)));
                    }
                }
            }

            private static char[] toChars(final String s) {
                final char[] chars = s.toCharArray();
                if (chars.length < 2) {
                    chars[0] ^= 0x4c;
                }
                return chars;
            }

            private static String decrypt(final int key, final char[] chars) {
                for (int index = 0; index < chars.length; index++) {
                    final int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 97;
                            break;
                        case 1:
                            mask = 44;
                            break;
                        case 2:
                            mask = 126;
                            break;
                        case 3:
                            mask = 98;
                            break;
                        case 4:
                            mask = 117;
                            break;
                        case 5:
                            mask = 68;
                            break;
                        default:
                            mask = 76;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                }
                return new String(chars).intern();
            }
        }

        static class RestoreBlock extends BukkitRunnable {

            final Ending ending;

            RestoreBlock(final Ending ending) {
                this.ending = ending;
            }

            @Override
            public void run() {
                this.ending.animation.player.sendBlockChange(this.ending.animation.location, this.ending.animation.location.getBlock().getType(), this.ending.animation.location.getBlock().getData());
            }
        }

        static class OpenReroll extends BukkitRunnable {

            final Ending ending;
            private static final String TITLE = decrypt(109, toChars(""));

            OpenReroll(final Ending ending) {
                this.ending = ending;
            }

            @Override
            public void run() {
                new RerollReward(this.ending.animation.player, null, OpenReroll.TITLE, this.ending.animation.crateName, this.ending.rewards, this.ending.animation.plugin, this.ending.animation.rerolls).open();
            }

            private static char[] toChars(final String s) {
                final char[] chars = s.toCharArray();
                if (chars.length < 2) {
                    chars[0] ^= 0x5e;
                }
                return chars;
            }

            private static String decrypt(final int key, final char[] chars) {
                for (int index = 0; index < chars.length; index++) {
                    final int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 45;
                            break;
                        case 1:
                            mask = 36;
                            break;
                        case 2:
                            mask = 112;
                            break;
                        case 3:
                            mask = 78;
                            break;
                        case 4:
                            mask = 81;
                            break;
                        case 5:
                            mask = 77;
                            break;
                        default:
                            mask = 94;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                }
                return new String(chars).intern();
            }
        }
    }

    static class CleanupLater extends BukkitRunnable {
        final RoundAnimation animation;

        CleanupLater(RoundAnimation animation) {
            this.animation = animation;
        }

        @Override
        public void run() {
            new RemoveRemainingStands(this).runTask(MonthlyCrate.getInstance());
        }

        static class RemoveRemainingStands extends BukkitRunnable {

            final CleanupLater cleanup;

            RemoveRemainingStands(final CleanupLater cleanup) {
                this.cleanup = cleanup;
            }

            @Override
            public void run() {
                if (this.cleanup.animation.extraArmorStands != null && !this.cleanup.animation.extraArmorStands.isEmpty()) {
                    this.cleanup.animation.extraArmorStands.forEach(stands -> {
                        stands.getArmorStand().remove();
                        stands.clear();
                    });
                }
                if (this.cleanup.animation.armorStand != null) {
                    this.cleanup.animation.armorStand.getArmorStand().remove();
                    this.cleanup.animation.armorStand.clear();
                }
            }
        }
    }

    static class HideBlock extends BukkitRunnable {

        final Player player;
        final RoundAnimation animation;

        HideBlock(final RoundAnimation animation, final Player player) {
            this.animation = animation;
            this.player = player;
        }

        @Override
        public void run() {
            this.player.sendBlockChange(this.animation.location, Material.AIR, (byte)0);
        }
    }

    static class RestoreViewerBlock extends BukkitRunnable {

        final Player player;
        final RoundAnimation animation;

        RestoreViewerBlock(final RoundAnimation animation, final Player player) {
            this.animation = animation;
            this.player = player;
        }

        @Override
        public void run() {
            this.player.sendBlockChange(this.animation.location, this.animation.location.getBlock().getType(), this.animation.location.getBlock().getData());
        }
    }
}
