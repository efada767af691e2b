/*
 * Holds one crate as loaded from its own YAML configuration (display and animation settings,
 * placed block locations, key item and rewards) and writes all of these back in save. Rewards are
 * drawn at random, weighted by their chances, after dropping those whose requirements the player
 * lacks. showDisplay starts repeating sync tasks at the placed blocks: one turns a packet-based
 * reward preview for nearby players, one spawns particles, and an NPC or mob may also be spawned.
 * hideDisplay cancels these tasks and removes the preview from its viewers. Per-player packet
 * holograms are kept by player and location.
 */
package me.PM2.AdvancedCrates.cratesHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.displayType.Citizens2NPCPlaceHolder;
import me.PM2.AdvancedCrates.displayType.DynamicCratePlaceholder;
import me.PM2.AdvancedCrates.displayType.EntityType;
import me.PM2.AdvancedCrates.displayType.MobPlaceholder;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.particles.BukkitParticleEffect;
import me.PM2.AdvancedCrates.particles.NMSParticleEffect;
import me.PM2.AdvancedCrates.particles.ParticleData;
import me.PM2.AdvancedCrates.particles.ParticleEffect;
import me.PM2.AdvancedCrates.previeweditor.RewardPreviewDroppedItem;
import me.PM2.AdvancedCrates.rewards.CompressedRerollPermission;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.rewards.SaveableItemBuilder;
import me.PM2.AdvancedCrates.utils.ItemsAdderEntity;
import me.PM2.AdvancedCrates.utils.LocationUtils;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Crate {
    private final String name;
    private final SimpleConfig config;
    private final MonthlyCrate plugin;
    private final List<Reward> rewards = new ArrayList<>();
    /**
     * Keyed by reward path and filled lazily by getRewardMessages, which never replaces an entry
     * already present.
     */
    private final Map<String, List<String>> rewardMessages = new HashMap<>();
    private final Map<String, List<String>> broadcastMessages = new HashMap<>();
    /**
     * Reward path to that reward's permission setting, read once in the constructor; rewards added
     * afterwards get no entry here.
     */
    private final Map<String, String> rewardPermissions = new HashMap<>();
    // The packet holograms each player is shown at an opened location of this crate
    private final Map<UUID, Map<Location, List<PacketHologram>>> holograms = new HashMap<>();
    private final List<String> actions;
    private final List<String> commands;
    /**
     * Starts as the very same list object as commands, so changes made through one show in the
     * other until setEntries replaces it.
     */
    private List<String> entries;
    private String displayName;
    private int slot;
    private ItemBuilder displayItem;
    private boolean enabled;
    private boolean guiEnabled;
    private String animation;
    private int animationDelay;
    private int animationCycles;
    private int animationSteps;
    private boolean animationToggle;
    private Material animationMaterial;
    private String animationValue;

    public Crate(String name, SimpleConfig config, MonthlyCrate plugin, boolean created) {
        this.name = name;
        this.config = config;
        this.plugin = plugin;
        this.displayName = config.getString("display-name", name);
        this.slot = config.getInt("slot");
        this.displayItem = new ItemBuilder(new ItemStack(Material.getMaterial(config.getString("display-item", "CHEST"))));
        // A missing enabled key means enabled; only an explicit false disables the crate.
        this.enabled = !config.isSet("enabled") || config.getBoolean("enabled");
        this.guiEnabled = config.getBoolean("gui-enabled");
        this.actions = config.getStringList("actions");
        this.commands = config.getStringList("commands");
        this.entries = this.commands;
        this.animation = config.getString("animation", "round");
        this.animationDelay = config.getInt("animation-delay");
        this.animationCycles = config.getInt("animation-cycles");
        this.animationSteps = config.getInt("animation-steps");
        this.animationToggle = config.getBoolean("animation-toggle");
        // The empty default matches no material, so the field is null when unset or unknown, and
        // save then removes the key.
        this.animationMaterial = Material.getMaterial(config.getString("animation-material", ""));
        this.animationValue = config.getString("animation-value");
        // The locations set and the key builder are declared further down, but field initialisers
        // run before this body, so both exist here.
        config.getStringList("locations").forEach(line -> this.locations.add(LocationUtils.deserialize(line)));
        this.key.load(config, "key");
        // A freshly created crate skips reading rewards; otherwise each key under rewards becomes
        // a Reward at path rewards.<key>, with its permission stored under that same path.
        if (!created && config.isConfigurationSection("rewards")) {
            for (String key : config.getConfigurationSection("rewards").getKeys(false)) {
                String path = "rewards." + key;
                this.rewards.add(new Reward(plugin, config, path));
                this.rewardPermissions.put(path, config.getString(path + ".permission"));
            }
        }
    }

    public String getName() {
        return this.name;
    }

    private final Map<String, ItemsAdderEntity> itemsAdderEntities = new HashMap<>();
    /**
     * Per player, the crate blocks where they are opening this crate; turnPreview removes the
     * preview from a player at these blocks.
     */
    private final Map<UUID, Set<Location>> activeLocations = new HashMap<>();
    private final HashMap<UUID, Set<Location>> usedLocations = new HashMap<>();

    public int getRewardAmount() {
        // Read from the configuration on every call, with 1 as the default.
        return this.config.getInt("reward-amount", 1);
    }

    public Map<String, ItemsAdderEntity> getItemsAdderEntities() {
        return this.itemsAdderEntities;
    }

    public Map<UUID, Set<Location>> getActiveLocations() {
        return this.activeLocations;
    }

    public HashMap<UUID, Set<Location>> getUsedLocations() {
        return this.usedLocations;
    }

    public Material getAnimationMaterial() {
        return this.animationMaterial;
    }

    public SimpleConfig getConfig() {
        return this.config;
    }

    public String getType() {
        return this.config.getString("type", "");
    }

    public boolean isRandomized() {
        return this.config.getBoolean("randomized");
    }

    // The rewards every opening gives: those with a chance of 100 or more.
    public List<Reward> getFixedRewards() {
        List<Reward> fixed = new ArrayList<>();
        this.rewards.stream().filter(reward -> reward.getChance() >= 100.0).forEach(fixed::add);
        return fixed;
    }

    public String getCommand() {
        return String.join(";", this.commands);
    }

    /**
     * Groups rewards by their requirement list. Rewards with no requirements are left out, and two
     * rewards with equal lists share one entry, since lists compare by contents.
     */
    public Map<List<String>, List<Reward>> getRewardsByPermission() {
        Map<List<String>, List<Reward>> byPermission = new HashMap<>();
        this.rewards.stream().filter(reward -> !reward.getRequirements().isEmpty())
                .forEach(reward -> byPermission.computeIfAbsent(reward.getRequirements(), key -> new ArrayList<>()).add(reward));
        return byPermission;
    }

    public boolean hasPermissionRewards() {
        return !this.getRewardsByPermission().isEmpty();
    }

    public List<Reward> getRandomRewards(Player player) {
        List<Reward> drawn = new ArrayList<>();
        // Draws getRewardAmount times independently, so one reward can appear more than once;
        // draws that give null are skipped, so the list can be shorter than the amount.
        for (int i = 0; i < this.getRewardAmount(); i++) {
            Reward reward = this.getRandomReward(player);
            if (reward != null) {
                drawn.add(reward);
            }
        }
        return drawn;
    }

    // One of the given rewards, each as likely as its chance; null for none.
    public Reward getRandomReward(List<Reward> rewards) {
        // The roll is uniform in [0, total of chances), and each reward's chance is subtracted in
        // order until the roll drops below zero. With chances 10, 30 and 60 and a roll of 45, the
        // roll becomes 35, then 5, then -55, so the third reward is chosen.
        double roll = ThreadLocalRandom.current().nextDouble() * rewards.stream().mapToDouble(Reward::getChance).sum();
        for (Reward reward : rewards) {
            roll -= reward.getChance();
            if (roll < 0) {
                return reward;
            }
        }
        // Reached when no subtraction went below zero, for instance when every chance is 0 so
        // total and roll are both 0; then one reward is picked uniformly, and an empty list gives
        // null.
        return rewards.isEmpty() ? null : rewards.get(ThreadLocalRandom.current().nextInt(rewards.size()));
    }

    public List<Reward> getRewards() {
        return this.rewards;
    }

    // Each reward's messages, also for rewards added in the editor since loading; an empty list where it has none
    public Map<String, List<String>> getRewardMessages() {
        this.rewards.forEach(reward -> this.rewardMessages.putIfAbsent(reward.getPath(), reward.getMessages() == null ? new ArrayList<>() : reward.getMessages()));
        return this.rewardMessages;
    }

    public Map<String, List<String>> getBroadcastMessages() {
        // Read from <reward path>.broadcast the first time each path is asked for; later calls
        // keep the stored list.
        this.rewards.forEach(reward -> this.broadcastMessages.putIfAbsent(reward.getPath(), this.config.getStringList(reward.getPath() + ".broadcast")));
        return this.broadcastMessages;
    }

    public Map<String, String> getRewardPermissions() {
        return this.rewardPermissions;
    }

    public void save() {
        this.config.set("display-name", this.displayName);
        this.config.set("slot", this.slot);
        // Only the display item's material is kept; other properties of the item are not saved.
        this.config.set("display-item", this.displayItem.build().getType().name());
        this.config.set("enabled", this.enabled);
        this.config.set("gui-enabled", this.guiEnabled);
        this.config.set("actions", this.actions);
        this.config.set("commands", this.commands);
        this.config.set("animation", this.animation);
        this.config.set("animation-delay", this.animationDelay);
        this.config.set("animation-cycles", this.animationCycles);
        this.config.set("animation-steps", this.animationSteps);
        this.config.set("animation-toggle", this.animationToggle);
        // A null value removes the key from the configuration.
        this.config.set("animation-material", this.animationMaterial == null ? null : this.animationMaterial.name());
        this.config.set("animation-value", this.animationValue);
        List<String> lines = new ArrayList<>();
        this.locations.forEach(location -> lines.add(LocationUtils.serialize(location)));
        this.config.set("locations", lines);
        this.key.save(this.config, "key", false);
        // Each reward writes itself into the shared configuration before the file is saved once;
        // saveConfig writes nothing if the file failed to load.
        this.rewards.forEach(Reward::save);
        this.config.saveConfig();
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setDisplayItem(ItemBuilder displayItem) {
        this.displayItem = displayItem;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isGuiEnabled() {
        return this.guiEnabled;
    }

    public void setGuiEnabled(boolean guiEnabled) {
        this.guiEnabled = guiEnabled;
    }

    public List<String> getActions() {
        return this.actions;
    }

    public List<String> getCommands() {
        return this.commands;
    }

    public List<String> getEntries() {
        return this.entries;
    }

    public void setEntries(List<String> entries) {
        this.entries = entries;
    }

    public String getAnimationType() {
        return this.animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public void setAnimationDelay(int animationDelay) {
        this.animationDelay = animationDelay;
    }

    public void setAnimationCycles(int animationCycles) {
        this.animationCycles = animationCycles;
    }

    public void setAnimationSteps(int animationSteps) {
        this.animationSteps = animationSteps;
    }

    public void setAnimationToggle(boolean animationToggle) {
        this.animationToggle = animationToggle;
    }

    public void setAnimationMaterial(Material animationMaterial) {
        this.animationMaterial = animationMaterial;
    }

    public void setAnimationValue(String animationValue) {
        this.animationValue = animationValue;
    }

    // Shows the turning reward preview above the crate block to the player; an earlier stand there is taken away for its viewers
    public void showPreview(Player player, Location location) {
        // Nothing is shown for a crate without rewards, or at a location that is not one of its
        // placed blocks.
        if (this.rewards.isEmpty() || !this.locations.contains(location)) {
            return;
        }
        // Created on first use when showDisplay has not already made one.
        if (this.rewardPreview == null) {
            this.rewardPreview = new RewardPreviewDroppedItem(this);
        }
        // The players already shown the preview at this block, with the list created empty on the
        // first visit; a player already in it gets nothing further.
        List<Player> shown = this.rewardPreview.getTrackedViewers().computeIfAbsent(location, key -> new ArrayList<>());
        if (shown.contains(player)) {
            return;
        }
        INMSHandler handler = this.rewardPreview.getPacketHandler();
        if (this.rewardPreview.hasNameHologram(location, player)) {
            handler.sendPacket(player, handler.removeEntity(this.rewardPreview.removeNameHologram(location, player)));
        }
        // Captured before createHologram, so existing viewers are first sent the packets that
        // belong to the earlier stand.
        List<Object> earlier = this.rewardPreview.getHologramExtras().get(location);
        this.rewardPreview.createHologram(location, player);
        this.rewardPreview.addViewer(player, location);
        this.rewardPreview.addTrackedViewer(location, player);
        Object stand = this.rewardPreview.getHolograms().get(location);
        // Each earlier viewer is sent the new stand's data, its current preview item and its
        // metadata.
        for (Player viewer : shown) {
            if (earlier != null) {
                earlier.forEach(packet -> handler.sendPacket(viewer, packet));
            }
            this.rewardPreview.getHologramData().get(location).forEach(packet -> handler.sendPacket(viewer, packet));
            handler.sendPacket(viewer, handler.createItemPacket(stand, this.rewardPreview.getPreviewItems().get(location)));
            handler.sendPacket(viewer, handler.createMetadataPacket(stand));
        }
        // The new viewer is sent the packets collected for them only after the earlier viewers
        // have been updated.
        this.rewardPreview.collectHologramData(location, player).forEach(packet -> handler.sendPacket(player, packet));
    }

    // The player's opening at the crate block ends, or starts (see PlayerData.setLocation): the preview there is taken away from them
    public void hidePreview(Player player, Location location) {
        // getOrDefault with a throwaway set means a player with no recorded openings changes
        // nothing here.
        this.activeLocations.getOrDefault(player.getUniqueId(), new HashSet<>()).remove(location);
        // The player is marked as a hidden viewer only at blocks the preview already knows.
        if (this.rewardPreview != null && this.rewardPreview.getLocations().contains(location)) {
            this.rewardPreview.addHiddenViewer(player, location);
        }
        this.removePreview(player, location);
    }

    private void removePreview(Player player, Location location) {
        // The remove call both checks and removes: it returns false when the player was not
        // tracked at this block, and then no packets are sent.
        if (this.rewardPreview == null || !this.rewardPreview.getTrackedViewers().containsKey(location) || !this.rewardPreview.getTrackedViewers().get(location).remove(player)) {
            return;
        }
        INMSHandler handler = this.rewardPreview.getPacketHandler();
        this.rewardPreview.getHologramExtras().get(location).forEach(packet -> handler.sendPacket(player, packet));
        handler.sendPacket(player, handler.removeEntity(this.rewardPreview.removeNameHologram(location, player)));
    }

    // Every two seconds the preview turns to the next reward; players within 16 blocks of a crate block see it, unless they are opening the crate there
    private void turnPreview() {
        // The index moves once per run, before any block is visited.
        this.rewardPreview.advanceIndex();
        INMSHandler handler = this.rewardPreview.getPacketHandler();
        for (Location location : this.locations) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                // 256 is 16 squared, so the squared distance tests a 16-block radius; checking the
                // world first also avoids Bukkit's error for distances across worlds.
                boolean near = player.getWorld().equals(location.getWorld()) && player.getLocation().distanceSquared(location) < 256.0;
                // A player opening this crate at this block is treated like a far player and has
                // the preview removed.
                if (near && !this.activeLocations.getOrDefault(player.getUniqueId(), new HashSet<>()).contains(location)) {
                    this.showPreview(player, location);
                } else {
                    this.removePreview(player, location);
                }
            }
            // Only blocks that already have a preview stand get the new reward sent to their
            // tracked viewers.
            if (this.rewardPreview.getHolograms().containsKey(location)) {
                this.rewardPreview.placeReward(location);
                for (Player viewer : this.rewardPreview.getTrackedViewers().get(location)) {
                    this.rewardPreview.updateHologramName(location, viewer);
                    handler.sendPacket(viewer, this.rewardPreview.getItemHolders().get(location));
                    handler.sendPacket(viewer, handler.createItemPacket(this.rewardPreview.getHolograms().get(location), this.rewardPreview.getPreviewItems().get(location)));
                    handler.sendPacket(viewer, this.rewardPreview.getHologramObject(location, viewer));
                }
            }
        }
    }

    /**
     * Placed crate blocks; as a set, restoring the same location twice keeps one entry.
     */
    private final Set<Location> locations = new HashSet<>();
    private RewardPreviewDroppedItem rewardPreview;
    private DynamicCratePlaceholder placeholder;
    /**
     * Stays -1 until showDisplay schedules the particle task.
     */
    private int particleTask = -1;
    /**
     * Stays -1 until showDisplay schedules the preview task.
     */
    private int previewTask = -1;
    private final SaveableItemBuilder key = new SaveableItemBuilder(new ItemStack(Material.CHEST));

    public Set<Location> getLocations() {
        return this.locations;
    }

    public String getPreviewTitle() {
        return this.config.getString("preview-title", this.displayName);
    }

    public int getPreviewSize() {
        return this.config.getInt("preview-size", 27);
    }

    public boolean isRerollEnabled() {
        return this.config.getBoolean("reroll-enabled");
    }

    // The reroll screen's rerolls by permission: "rerolls.<label>.permission" and "rerolls.<label>.amount".
    public List<CompressedRerollPermission> getRerollPermissions() {
        List<CompressedRerollPermission> permissions = new ArrayList<>();
        // When rerolls is unset, the list is empty.
        if (this.config.isSet("rerolls")) {
            for (String label : this.config.getConfigurationSection("rerolls").getKeys(false)) {
                permissions.add(new CompressedRerollPermission(this.config.getString("rerolls." + label + ".permission"), this.config.getInt("rerolls." + label + ".amount"), label));
            }
        }
        return permissions;
    }

    public List<String> getHologramLines() {
        return this.config.getStringList("hologram");
    }

    public double getHeightOffset() {
        return this.config.getDouble("height-offset");
    }

    public int getRadius() {
        return this.config.getInt("radius");
    }

    // Per action: commands, player messages, broadcasts, {max, min} of the amount and {permission}.
    public HashMap<String, List> getRewardActions() {
        HashMap<String, List> actions = new HashMap<>();
        if (this.config.isConfigurationSection("reward-actions")) {
            for (String key : this.config.getConfigurationSection("reward-actions").getKeys(false)) {
                String path = "reward-actions." + key + ".";
                // A missing max or min reads as 0 and a missing permission as the empty string;
                // all five values are lists, and the last two hold strings.
                actions.put(key, Arrays.asList(this.config.getStringList(path + "commands"), this.config.getStringList(path + "messages"),
                        this.config.getStringList(path + "broadcast"), Arrays.asList(String.valueOf(this.config.getLong(path + "max")),
                        String.valueOf(this.config.getLong(path + "min"))), Arrays.asList(this.config.getString(path + "permission", ""))));
            }
        }
        return actions;
    }

    // A reward without requirements or with one the player holds, each as likely as its chance.
    public Reward getRandomReward(Player player) {
        List<Reward> allowed = new ArrayList<>();
        for (Reward reward : this.rewards) {
            // A reward with several requirements needs only one of them.
            if (reward.getRequirements().isEmpty() || reward.getRequirements().stream().anyMatch(player::hasPermission)) {
                allowed.add(reward);
            }
        }
        // If nothing is allowed, the draw gets an empty list and returns null.
        return this.getRandomReward(allowed);
    }

    // Shows the crate at its placed blocks: its particle twice a second, its reward preview, and its NPC or mob ("npc:<name>" or "mob:<type>") when Citizens runs.
    public void showDisplay() {
        // The preview turns every 40 ticks, about two seconds at the normal 20 ticks per second,
        // starting at once.
        if (!this.rewards.isEmpty()) {
            this.rewardPreview = new RewardPreviewDroppedItem(this);
            this.previewTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(this.plugin, this::turnPreview, 0L, 40L);
        }
        if (this.config.isSet("particle")) {
            String name = this.config.getString("particle");
            try {
                // Modern servers use the Bukkit particle effect; older ones use the NMS effect
                // looked up by the upper-cased name.
                ParticleData particle = Utils.isModernVersion() ? new BukkitParticleEffect(this.plugin, name, "particle", false, this)
                        : new NMSParticleEffect(this.plugin, ParticleEffect.valueOf(name.toUpperCase()), "particle", false, this);
                // Spawned at every placed block every 10 ticks.
                this.particleTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(this.plugin, () -> this.locations.forEach(particle::spawn), 0L, 10L);
            } catch (IllegalArgumentException exception) {
                // A rejected particle name is logged, and the crate then has no particle task.
                Bukkit.getLogger().warning("Unknown particle " + name + " of crate " + this.getName());
            }
        }
        // The value is split into at most two parts, so in npc:a:b the type is a:b; a value
        // without a colon shows no NPC or mob.
        String[] display = this.config.getString("display", "").split(":", 2);
        // Needs Citizens enabled, and a mob display needs a type that EntityType recognises; any
        // prefix other than mob is treated as an NPC.
        if (display.length == 2 && Bukkit.getPluginManager().isPluginEnabled("Citizens")
                && (!display[0].equalsIgnoreCase("mob") || EntityType.fromString(display[1]) != null)) {
            this.placeholder = display[0].equalsIgnoreCase("mob") ? new MobPlaceholder(this.plugin) : new Citizens2NPCPlaceHolder(this.plugin);
            this.placeholder.setType(display[1]);
            this.locations.forEach(this.placeholder::spawn);
        }
    }

    public void hideDisplay() {
        Bukkit.getScheduler().cancelTask(this.particleTask);
        Bukkit.getScheduler().cancelTask(this.previewTask);
        if (this.rewardPreview != null) {
            // The keys and each viewer list are copied first because removePreview removes players
            // from those lists during the loop.
            new ArrayList<>(this.rewardPreview.getTrackedViewers().keySet()).forEach(location -> new ArrayList<>(this.rewardPreview.getTrackedViewers().get(location)).forEach(player -> this.removePreview(player, location)));
        }
        if (this.placeholder != null) {
            this.locations.forEach(this.placeholder::despawn);
        }
    }

    public List<PacketHologram> getHolograms(UUID uuid, Location location) {
        // Both map levels are made on first request, and the list is copy-on-write so it can be
        // iterated while holograms are added or removed.
        return this.holograms.computeIfAbsent(uuid, key -> new HashMap<>()).computeIfAbsent(location, key -> new CopyOnWriteArrayList<>());
    }

    public void removeHologram(Player player, int hologramId) {
        // Searches every location of the player's holograms, and each hologram with the id has its
        // destroy packet sent before it is removed; a player with no holograms changes nothing.
        this.holograms.getOrDefault(player.getUniqueId(), new HashMap<>()).values().forEach(list -> list.removeIf(hologram -> {
            if (hologram.getHologramId() != hologramId) {
                return false;
            }
            NameTagAPI.getNmsHandler().sendPacket(player, hologram.getDestroyPacket());
            return true;
        }));
    }

    public SaveableItemBuilder getItem() {
        return this.key;
    }

    public String getActionType() {
        return this.getType();
    }

    public Crate getActionHandler() {
        return this.getLocationHandler();
    }

    public void execute(Location location) {
        // Executing a location only records it as a placed block.
        this.restore(location);
    }

    public Crate getLocationHandler() {
        return this;
    }

    public void restore(Location location) {
        this.locations.add(location);
    }

    // The rewards given along with the crate's rewards.
    public List<Reward> getSpecialRewards() {
        List<Reward> special = new ArrayList<>();
        // Collects only the direct sub-rewards of the top-level rewards; sub-rewards of
        // sub-rewards are not included.
        this.rewards.forEach(reward -> special.addAll(reward.getSubRewards()));
        return special;
    }

    public List<Reward> getAllRewards() {
        List<Reward> all = new ArrayList<>(this.rewards);
        // The crate's own rewards come first, followed by their direct sub-rewards.
        all.addAll(this.getSpecialRewards());
        return all;
    }

    public Crate getDisplayManager() {
        return this;
    }

    public String getStateKey() {
        return this.getType();
    }
}
