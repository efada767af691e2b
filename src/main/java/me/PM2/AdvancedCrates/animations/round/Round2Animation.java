/*
 * Runs a crate opening as a short spin animation for one player. The constructor queues one-tick
 * tasks that build two side columns of three posed, invisible armor stands, each column holding a
 * random reward, plus either packet holograms or a third stand column in the centre; each task
 * writes into this object's shared lists and maps. run() is then driven as a repeating task: for a
 * set number of steps it queues a Round2AnimationTask and refreshes who can see the display, then
 * cancels itself and calls finish(). finish() hands the shown reward to Round2Finish, either
 * directly or after a Round2Ending fly-in, and close() removes every stand spawned along the way.
 */
package me.PM2.AdvancedCrates.animations.round;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.common.collect.Lists;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.LocationUtils;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class Round2Animation extends BukkitRunnable {
    /**
     * Number of helper ticks that still animate; the first tick counted above it ends the spin.
     */
    private static final int SPINS = 30;
    /**
     * Vertical offsets for the three slots, lowest first; slotOf picks an index into this array,
     * so an item for slot 2 sits in the stand or hologram at -0.46.
     */
    private static final double[] SLOT_HEIGHTS = {-1.45, -1.2, -0.46};
    private static int[] flowKey = new int[0];
    final RepeatingTaskHelper taskHelper;
    final Location displayLocation;
    final Crate crate;
    final String crateName;
    final Player player;
    final Location location;
    final boolean useHolograms;
    final boolean closeAfterRewards = true;
    final INMSHandler packetHandler = NameTagAPI.getNmsHandler();
    PacketHologram titleHologram;
    final List<ArmorStands> firstLabelStands = new ArrayList<>();
    final List<List<ArmorStands>> firstStandGroups = new ArrayList<>();
    final List<ArmorStands> secondLabelStands = new ArrayList<>();
    final List<List<ArmorStands>> secondStandGroups = new ArrayList<>();
    final List<List<ArmorStands>> allStandGroups = new ArrayList<>();
    final List<ArmorStands> stands = new ArrayList<>();
    ArmorStands nameStand;
    final List<PacketHologram> holograms = new ArrayList<>();
    PacketHologram nameHologram;
    /**
     * These maps use a whole slot list as the key. A List's hash follows its contents, so a list
     * must not change after it is used as a key, or later lookups miss it.
     */
    final Map<List<PacketHologram>, Integer> hologramSlotIndex = new HashMap<>();
    final Map<List<ArmorStands>, Integer> standSlotIndex = new HashMap<>();
    final Map<List<?>, ItemStack> displayedItems = new HashMap<>();
    final Map<List<?>, Reward> displayedRewards = new HashMap<>();
    /**
     * Players currently sent the display; leavers collects those the async hide tasks find out of
     * range, and is drained at the start of the next refresh.
     */
    final Set<Player> viewers = new HashSet<>();
    final List<Player> leavers = new ArrayList<>();
    final List<Object> pendingPackets = new ArrayList<>();
    final List<ItemStack> rerollsLeft = new ArrayList<>();
    boolean rerollSettings;

    /**
     * Each part is built by its own task on the main thread, queued in order; the reward tasks
     * index into the group list that the three slot tasks fill, so that order must hold.
     * tempStands is a one-slot holder that each slot task writes its new stand into before adding
     * it to the group.
     */
    public Round2Animation(RepeatingTaskHelper taskHelper, Location displayLocation, Crate crate, String crateName, Player player, Set chunksLoad, Location location, boolean playPackets) {
        this.taskHelper = taskHelper;
        this.displayLocation = displayLocation;
        this.crate = crate;
        this.crateName = crateName;
        this.player = player;
        this.location = location;
        this.useHolograms = playPackets;
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        new Round2ShowTitle(this, player, crate).runTask(plugin);
        Reward reward = crate.getRandomReward(player);
        ArmorStands[] tempStands = new ArmorStands[1];
        List<ArmorStands> group = new ArrayList<>();
        Location side = displayLocation.clone().add(-1.5, 0.0, 0.0);
        new Round2LeftFirstSlot(this, tempStands, side, SLOT_HEIGHTS[0], group).runTask(plugin);
        new Round2LeftSecondSlot(this, tempStands, side, SLOT_HEIGHTS[1], group).runTask(plugin);
        new Round2LeftThirdSlot(this, tempStands, side, SLOT_HEIGHTS[2], group).runTask(plugin);
        // Puts the first reward's item in the stand whose slot matches its material and labels the
        // group; side is cloned because the task moves the location it gets.
        new Round2LeftReward(this, side.clone(), group, slotOf(reward.getItem()), reward.getItem(), reward).runTask(plugin);
        reward = crate.getRandomReward(player);
        group = new ArrayList<>();
        side = displayLocation.clone().add(1.5, 0.0, 0.0);
        new Round2RightFirstSlot(this, tempStands, side, SLOT_HEIGHTS[0], group).runTask(plugin);
        new Round2RightSecondSlot(this, tempStands, side, SLOT_HEIGHTS[1], group).runTask(plugin);
        new Round2RightThirdSlot(this, tempStands, side, SLOT_HEIGHTS[2], group).runTask(plugin);
        new Round2RightReward(this, side.clone(), group, slotOf(reward.getItem()), reward.getItem(), reward).runTask(plugin);
        // With holograms, the centre is three empty-text packet holograms plus a name line one
        // block up, with no centre stands, and the constructor stops here.
        if (this.useHolograms) {
            for (double height : SLOT_HEIGHTS) {
                this.holograms.add(new PacketHologram(this.packetHandler, displayLocation.clone().add(0.0, height, 0.0), ""));
            }
            this.nameHologram = new PacketHologram(this.packetHandler, displayLocation.clone().add(0.0, 1.0, 0.0), "");
            this.hologramSlotIndex.put(this.holograms, 0);
            this.getHolograms().forEach(hologram -> hologram.queueTo(this.pendingPackets));
            return;
        }
        // Without holograms, a third reward is drawn and shown on a centre column placed 0.3
        // blocks along z.
        reward = crate.getRandomReward(player);
        new Round2CenterFirstSlot(this, displayLocation, SLOT_HEIGHTS[0]).runTask(plugin);
        new Round2CenterSecondSlot(this, displayLocation, SLOT_HEIGHTS[1]).runTask(plugin);
        new Round2CenterThirdSlot(this, displayLocation, SLOT_HEIGHTS[2]).runTask(plugin);
        new Round2CenterName(this, displayLocation.clone(), reward.getItem()).runTask(plugin);
        new Round2CenterItem(this, slotOf(reward.getItem()), reward.getItem()).runTask(plugin);
        Reward shown = reward;
        // Queued after Round2CenterItem so the stands list is complete before it is used as a map
        // key; the reward is copied to an effectively final local for the lambda.
        Bukkit.getScheduler().runTask(plugin, () -> {
            this.standSlotIndex.put(this.stands, slotOf(shown.getItem()));
            this.displayedRewards.put(this.stands, shown);
        });
    }

    /**
     * Chooses the slot for an item: 0 when its material belongs in the first slot, else 1 for the
     * second, else 2; if both checks match, the first wins.
     */
    private static int slotOf(ItemStack item) {
        return Utils.belongsInFirstSlot(item.getType()) ? 0 : Utils.belongsInSecondSlot(item.getType()) ? 1 : 2;
    }

    /**
     * Hands out the shared static array, which starts empty; callers all get the same instance.
     */
    public static int[] getFlowKey() {
        return flowKey;
    }

    @Override
    public void run() {
        this.taskHelper.tick();
        if (this.taskHelper.getTicks() <= SPINS) {
            new Round2AnimationTask(this).runTask(MonthlyCrate.getInstance());
            this.refreshViewers();
            return;
        }
        Bukkit.getScheduler().cancelTask(this.taskHelper.getTaskId());
        this.finish();
    }

    /**
     * Leavers found last time are dropped first, so a player who walks away stays in viewers for
     * one more step.
     */
    private void refreshViewers() {
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        this.viewers.removeAll(this.leavers);
        this.leavers.clear();
        List<Player> inRange = new ArrayList<>();
        for (Player online : Bukkit.getOnlinePlayers()) {
            // The world check must come first because Location.distanceSquared throws for
            // locations in different worlds; squaring viewDistance avoids a square root.
            if (online.getWorld() == this.location.getWorld() && online.getLocation().distanceSquared(this.location) < MonthlyCrate.viewDistance * MonthlyCrate.viewDistance) {
                inRange.add(online);
            }
        }
        new Round2ShowViewers(this, inRange).runTask(plugin);
        List<Object> destroyPackets = new ArrayList<>();
        // Destroy packets cover every hologram; in stand mode the list is empty.
        this.getHolograms().forEach(hologram -> destroyPackets.add(hologram.getDestroyPacket()));
        // Viewers are copied and split into batches of 10, each checked off the main thread; 25
        // viewers give batches of 10, 10 and 5.
        Lists.partition(new ArrayList<>(this.viewers), 10).forEach(list -> new Round2HideLeavers(this, list, inRange, destroyPackets, this.leavers).runTaskAsynchronously(plugin));
    }

    // Holograms end with the fly-in, which pays the shown reward; stands, or a crate with rerolls, hand it to the end step.
    private void finish() {
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        // The list on display is also the key its reward was recorded under.
        List<?> shown = this.useHolograms ? this.holograms : this.stands;
        Reward reward = this.displayedRewards.get(shown);
        this.getHolograms().forEach(hologram -> hologram.queueTo(null));
        List<Reward> rewards = new ArrayList<>();
        // With rerolls, or in stand mode, the reward goes into rewards and its item into
        // rerollsLeft, and Round2Finish runs on the next tick.
        if (this.crate.isRerollEnabled() || !this.useHolograms) {
            rewards.add(reward);
            this.rerollsLeft.add(this.displayedItems.get(shown));
            this.rerollSettings = true;
            new Round2Finish(this, rewards).runTask(plugin);
            return;
        }
        // The ending runs every tick from now and gets its own helper holding its task id, so it
        // can cancel itself.
        RepeatingTaskHelper helper = new RepeatingTaskHelper();
        Round2Ending ending = new Round2Ending(helper, this.crateName, LocationUtils.centerAboveBlock(this.location), this.holograms, this.nameHologram, this.player, reward,
                this.crate, this.location, this.packetHandler, this.hologramSlotIndex.get(this.holograms), this.location, this.crate.getRadius(), this.viewers, this.stands, this.nameStand);
        helper.setTaskId(Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, ending, 0L, 1L));
        // rewards stays empty on this path, so Round2Finish gives nothing itself; it runs 23 ticks
        // after the ending starts.
        new Round2Finish(this, rewards).runTaskLater(plugin, 23L);
    }

    /**
     * Returns a new list of the slot holograms plus the name hologram when there is one; it is
     * empty in stand mode, so callers looping over it do nothing then.
     */
    List<PacketHologram> getHolograms() {
        List<PacketHologram> all = new ArrayList<>(this.holograms);
        if (this.nameHologram != null) {
            all.add(this.nameHologram);
        }
        return all;
    }

    void showStandsTo(Player viewer) {
        if (this.titleHologram != null) {
            this.titleHologram.show(viewer);
        }
    }

    /**
     * Sends this viewer destroy packets for every hologram and for the title hologram, clearing
     * the display on that client.
     */
    void restoreView(Player viewer) {
        this.getHolograms().forEach(hologram -> this.packetHandler.sendPacket(viewer, hologram.getDestroyPacket()));
        if (this.titleHologram != null) {
            this.packetHandler.sendPacket(viewer, this.titleHologram.getDestroyPacket());
        }
    }

    /**
     * Only allStandGroups is walked, not firstStandGroups: Round2LeftReward adds each left group
     * to both, so walking both would remove those stands twice. Each stand's entity is removed and
     * its wrapper cleared, then the title hologram is removed.
     */
    void close() {
        List<ArmorStands> spawned = new ArrayList<>(this.firstLabelStands);
        spawned.addAll(this.secondLabelStands);
        this.allStandGroups.forEach(spawned::addAll);
        spawned.addAll(this.stands);
        if (this.nameStand != null) {
            spawned.add(this.nameStand);
        }
        spawned.forEach(stand -> {
            stand.getArmorStand().remove();
            stand.clear();
        });
        if (this.titleHologram != null) {
            this.titleHologram.remove();
        }
    }
}
