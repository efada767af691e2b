/*
 * Holds the mutable state of one running crate animation. Scheduler code calls tick each run and
 * reads getTicks to choose what to do next. Animation classes keep their hologram, armor stands,
 * reward, location, player sets and stage objects here between runs. Each instance adds itself to
 * the shared MonthlyCrate.taskHelpers collection when built, so code holding that collection can
 * reach every live animation.
 */
package me.PM2.AdvancedCrates.utils;

import java.util.HashSet;
import java.util.Set;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.animations.contraband.ContrabandAnimationReward;
import me.PM2.AdvancedCrates.animations.contraband.ContrabandAnimationRewardFinal;
import me.PM2.AdvancedCrates.animations.cosmic.CosmicAnimationEnd;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class RepeatingTaskHelper {

    private int taskId;
    private int ticks;
    /**
     * Null until setTask is called. It is independent of taskId, so cancelScheduledTask does not
     * touch this runnable.
     */
    private BukkitRunnable task = null;
    /**
     * Crate animation info
     */
    private PacketHologram hologram;
    private ArmorStands armorStands;
    private Reward reward;
    private Location location;
    private ContrabandAnimationRewardFinal finalRewardAnimation;
    private CosmicAnimationEnd cosmicAnimationEnd;
    private ContrabandAnimationReward rewardAnimation;
    /**
     * Both player sets start empty, so their getters return a set rather than null unless a caller
     * passes null to a setter.
     */
    private Set<Player> players = new HashSet<>();
    private Set<Player> pendingPlayers = new HashSet<>();
    /**
     * Starts at 0; only callers give its values meaning, through setState.
     */
    private byte state = 0;
    /**
     * Untyped slot; readers must cast getData to whatever the writer stored.
     */
    private Object data;

    public RepeatingTaskHelper() {
        // Construction itself registers the helper, so building one per animation is enough to add
        // it to the shared collection.
        MonthlyCrate.taskHelpers.add(this);
    }

    public void tick() {
        ticks++;
    }

    public int getTicks() {
        return ticks;
    }

    /**
     * Lets an animation restart or jump its tick count; tick continues from the value set here.
     */
    public void setTicks(int ticks) {
        this.ticks = ticks;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }

    /**
     * Cancels by the stored id, which is 0 unless setTaskId ran first.
     */
    public void cancelScheduledTask() {
        Bukkit.getScheduler().cancelTask(taskId);
    }

    public BukkitRunnable getTask() {
        return task;
    }

    public void setTask(BukkitRunnable task) {
        this.task = task;
    }

    public void setHologram(PacketHologram packetHologram) {
        hologram = packetHologram;
    }

    public PacketHologram getHologram() {
        return hologram;
    }

    public void setArmorStands(ArmorStands armorStands) {
        this.armorStands = armorStands;
    }

    public ArmorStands getArmorStands() {
        return armorStands;
    }

    public void setReward(Reward finalReward) {
        reward = finalReward;
    }

    public Reward getReward() {
        return reward;
    }

    public ContrabandAnimationRewardFinal getFinalRewardAnimation() {
        return finalRewardAnimation;
    }

    public CosmicAnimationEnd getCosmicAnimationEnd() {
        return cosmicAnimationEnd;
    }

    public void setFinalRewardAnimation(ContrabandAnimationRewardFinal finalRewardAnimation) {
        this.finalRewardAnimation = finalRewardAnimation;
    }

    public void setCosmicAnimationEnd(CosmicAnimationEnd cosmicAnimationEnd) {
        this.cosmicAnimationEnd = cosmicAnimationEnd;
    }

    public ContrabandAnimationReward getRewardAnimation() {
        return rewardAnimation;
    }

    public void setRewardAnimation(ContrabandAnimationReward rewardAnimation) {
        this.rewardAnimation = rewardAnimation;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Returns the live set, so changes made through it alter this helper's state directly.
     */
    public Set<Player> getPlayers() {
        return players;
    }

    /**
     * Replaces the set reference; earlier references from getPlayers keep pointing at the old set.
     */
    public void setPlayers(Set<Player> players) {
        this.players = players;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Set<Player> getPendingPlayers() {
        return pendingPlayers;
    }

    /**
     * Replaces the set reference as setPlayers does, leaving copies from earlier getPendingPlayers
     * calls detached.
     */
    public void setPendingPlayers(Set<Player> pendingPlayers) {
        this.pendingPlayers = pendingPlayers;
    }

}
