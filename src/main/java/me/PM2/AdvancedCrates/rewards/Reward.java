package me.PM2.AdvancedCrates.rewards;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.PreCrateDropEvent;
import me.PM2.AdvancedCrates.utils.PreRewardGiveEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Reward implements Comparable<Reward>
{
    private final MonthlyCrate monthlyCrate;

    private double chance = 0;
    private final ItemStack item;
    private ItemBuilder itemBuilder;
    private final SaveableItemBuilder saveableBuilder;
    private List<Reward> subRewards = new ArrayList<>();
    private List<String> requirements = new ArrayList<>();
    private String displayName = "";
    private List<String> lore = new ArrayList<>();
    private boolean enabled = false;
    private List<String> commands = new ArrayList<>();
    private final String path;
    private final SimpleConfig config;
    private final String name;
    private final ItemBuilder baseBuilder;
    private boolean active = false;
    private double minChance = 0;
    private double maxChance = 0;
    private boolean randomized = false;
    private List<String> messages;

    private static String[] sharedStrings;
    private static final String[] constants;

    static {
        String[] decoded = new String[14];
        int count = 0;
        setSharedStrings(new String[3]);
        String packed = "";
        int length = packed.length();
        char segmentLength = '\u0003';
        int index = -1;
        // first block is decoded with key 92, each further segment length is stored after the segment
        while (true) {
            index++;
            decoded[count++] = decryptString(92, toCharsXor(packed.substring(index, index + segmentLength)));
            if ((index += segmentLength) >= length) {
                break;
            }
            segmentLength = packed.charAt(index);
        }
        // second block is decoded with key 90
        packed = "";
        length = packed.length();
        segmentLength = '\u000e';
        index = -1;
        while (true) {
            index++;
            decoded[count++] = decryptString(90, toCharsXor(packed.substring(index, index + segmentLength)));
            if ((index += segmentLength) >= length) {
                break;
            }
            segmentLength = packed.charAt(index);
        }
        constants = decoded;
    }

    public Reward(final MonthlyCrate monthlyCrate, final SimpleConfig config, final String path) {
        this.monthlyCrate = monthlyCrate;
        this.saveableBuilder = new SaveableItemBuilder(new ItemStack(Material.STONE));
        this.saveableBuilder.load(config, path);
        if (config.isSet(path+constants[10])) {
            this.minChance = config.getDouble(path+constants[10]);
        }
        if (config.isSet(path+constants[13])) {
            this.maxChance = config.getDouble(path+constants[13]);
        }
        if (!config.isSet(path+constants[5])) {
            this.randomized = false;
        } else {
            this.randomized = config.getBoolean(path+constants[5]);
        }
        this.chance = config.getDouble(path+constants[7]);
        this.enabled = config.getBoolean(path+constants[3]);
        this.commands = config.getStringList(path+constants[6]);
        this.displayName = config.getString(path+".display-name");
        this.lore = config.getStringList(path+".display-lore");
        this.baseBuilder = this.saveableBuilder.getBuilder();
        this.item = this.saveableBuilder.getItemStack();
        this.path = path;
        this.config = config;
        int lastSlash;
        if (path.contains("")) {
            lastSlash = path.indexOf("")+1;
        } else {
            lastSlash = 0;
        }
        this.name = path.substring(lastSlash);
        if (config.isSet(path+constants[2])) {
            this.messages = config.getStringList(path+constants[2]);
        }
        this.itemBuilder = this.baseBuilder.clone();
        this.itemBuilder.replaceText(constants[0], constants[11]);
        if (this.displayName != null && !this.displayName.isEmpty()) {
            this.itemBuilder.setName(this.getDisplayName());
        }
        if (this.lore != null && !this.lore.isEmpty()) {
            this.itemBuilder.setLore(this.lore);
        }
        if (config.contains(this.getPath()+constants[12])) {
            this.setRequirements(config.getStringList(this.getPath()+constants[12]));
        }
    }

    public Reward(final MonthlyCrate monthlyCrate, final SimpleConfig config, final String path, final boolean randomized) {
        this.monthlyCrate = monthlyCrate;
        this.saveableBuilder = new SaveableItemBuilder(new ItemStack(Material.STONE));
        if (!randomized) {
            this.saveableBuilder.load(config, path);
        }
        this.baseBuilder = this.saveableBuilder.getBuilder();
        this.item = this.saveableBuilder.getItemStack();
        this.path = path;
        this.config = config;
        int lastSlash;
        if (path.contains("")) {
            lastSlash = path.indexOf("") + 1;
        } else {
            lastSlash = 0;
        }
        this.name = path.substring(lastSlash);
    }

    public MonthlyCrate getMonthlyCrate() {
        return this.monthlyCrate;
    }

    public double getChance() {
        return this.chance;
    }

    public void setChance(final double chance) {
        this.chance = chance;
    }

    public ItemStack getItem() {
        return this.item;
    }

    public SaveableItemBuilder getSaveableBuilder() {
        return this.saveableBuilder;
    }

    public void updateItem() {
        if (this.itemBuilder == null) {
            return;
        }
        if (this.getDisplayName() != null && !this.getDisplayName().isEmpty()) {
            this.itemBuilder.setName(Common.translatePlaceholdersForFirstPlayer(this.getDisplayName()));
        } else {
            // falls back to the base item's name, or the default name when that is missing
            this.itemBuilder.setName(this.getBaseBuilder().getName() != null ? this.getBaseBuilder().getName() : constants[1]);
        }
        if (this.getLore() == null || this.getLore().isEmpty()) {
            List<String> lore = this.getBaseBuilder().getLore();
            if (lore != null && !lore.isEmpty()) {
                this.itemBuilder.setLore(Common.translateAll(this.getBaseBuilder().getLore()));
            }
        } else {
            this.itemBuilder.setLore(Common.translateAll(this.getLore()));
        }
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public List<String> getLore() {
        return this.lore;
    }

    public void setLore(final List<String> lore) {
        this.lore = lore;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public ItemBuilder getItemBuilder() {
        return this.itemBuilder;
    }

    public void setItemBuilder(final ItemBuilder itemBuilder) {
        this.itemBuilder = itemBuilder;
    }

    public List<String> getCommands() {
        return this.commands;
    }

    public List<String> getMessages() {
        return this.messages;
    }

    public void setCommands(final List<String> commands) {
        this.commands = commands;
    }

    public String getPath() {
        return this.path;
    }

    public void save() {
        this.getSaveableBuilder().save(this.config, this.getPath(), false);
        this.config.set(this.getPath()+Reward.constants[3], this.isEnabled());
        this.config.set(this.getPath()+Reward.constants[12], this.getRequirements());
        this.config.set(this.getPath()+Reward.constants[6], this.getCommands());
        this.config.set(this.getPath()+Reward.constants[7], this.getChance());
        this.config.set(this.getPath()+".display-name", this.getDisplayName());
        this.config.set(this.getPath()+".display-lore", this.getLore());
        this.config.saveConfig();
    }

    public String removeFromCrates(final boolean message) {
        for (final Crate crate : MonthlyCrate.getCrateManager().getCrates()) {
            for (final Reward reward : crate.getRewards()) {
                if (reward.equals(this)) {
                    crate.getConfig().set(this.path, null);
                    crate.getConfig().saveConfig();
                    crate.getRewards().remove(reward);
                    break;
                }
            }
        }
        return "";
    }

    public String getName() {
        return this.name;
    }

    public ItemBuilder getBaseBuilder() {
        return this.baseBuilder;
    }

    public ItemStack buildItem() {
        return this.baseBuilder.build();
    }

    public ItemStack buildItemStack() {
        return this.baseBuilder.build();
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    public double getMinChance() {
        return this.minChance;
    }

    public void setMinChance(final double minChance) {
        this.minChance = minChance;
    }

    public double getMaxChance() {
        return this.maxChance;
    }

    public void setMaxChance(final double maxChance) {
        this.maxChance = maxChance;
    }

    public boolean isRandomized() {
        return this.randomized;
    }

    public void setRandomized(final boolean randomized) {
        this.randomized = randomized;
    }

    public List<Reward> getSubRewards() {
        return this.subRewards;
    }

    public void addSubReward(final Reward subReward) {
        this.subRewards.add(subReward);
    }

    public void setSubRewards(final List<Reward> subRewards) {
        this.subRewards = subRewards;
    }

    public List<String> getRequirements() {
        return this.requirements;
    }

    public void setRequirements(final List<String> requirements) {
        this.requirements = requirements;
    }

    // Fires the cancellable event for this reward's item, before it goes to the inventory or the ground
    private boolean isDropCancelled(final Player player) {
        final PreCrateDropEvent event = new PreCrateDropEvent(player, this.buildItemStack(), player.getInventory().firstEmpty() == -1);
        Bukkit.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    public void give(final Player pl, final Crate crate, final double randNumber) {
        final PreRewardGiveEvent event = new PreRewardGiveEvent(pl);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        final String path = this.getPath();
        final List<String> commands = this.getCommands();
        if (this.isEnabled() && !this.isDropCancelled(pl)) {
            if (pl.getInventory().firstEmpty() != -1) {
                pl.getInventory().addItem(this.buildItemStack());
            }
            else {
                pl.getWorld().dropItem(pl.getLocation(), this.buildItemStack());
            }
        }
        new RewardRunnable(this, randNumber, commands, crate, path, pl).runTask(MonthlyCrate.getInstance());
        if (crate != null) {
            final List<String> rewardMessages = crate.getRewardMessages().get(path);
            if (rewardMessages != null) {
                for (final String s2 : rewardMessages) {
                    Common.sendFormattedMessage(pl, s2.replace(Reward.constants[9], pl.getName()).replace(Reward.constants[4], pl.getName()).replaceAll(Reward.constants[8], pl.getName()));
                }
            }
            final List<String> broadcastMessages = crate.getBroadcastMessages().get(path);
            if (broadcastMessages != null) {
                for (final Player player : Bukkit.getOnlinePlayers()) {
                    for (final String s3 : broadcastMessages) {
                        Common.sendFormattedMessage(player, s3.replace(Reward.constants[9], pl.getName()).replace(Reward.constants[4], pl.getName()).replaceAll(Reward.constants[8], pl.getName()));
                    }
                }
            }
        }
        if (this.getSubRewards().isEmpty()) {
            return;
        }
        this.getSubRewards().forEach(subReward -> subReward.give(pl, crate, 0.0));
    }

    @Override
    public int compareTo(final Reward o) {
        return Double.compare(this.getChance(), o.getChance());
    }

    public static void setSharedStrings(String[] sharedStrings) {
        Reward.sharedStrings = sharedStrings;
    }

    public static String[] getSharedStrings() {
        return Reward.sharedStrings;
    }

    private static char[] toCharsXor(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 90);
        }
        return chars;
    }

    private static String decryptString(int shift, char[] scrambled) {
        int _len = scrambled.length;
        int _key = shift;
        for (int _i = 0; _i < _len; ++_i) {
            int _k;
            switch (_i % 7) {
                case 0: _k = 88; break;
                case 1: _k = 64; break;
                case 2: _k = 43; break;
                case 3: _k = 65; break;
                case 4: _k = 83; break;
                case 5: _k = 31; break;
                default: _k = 90; break;
            }
            scrambled[_i] = (char)(scrambled[_i] ^ (_key ^ _k));
        }
        return new String(scrambled).intern();
    }
}
