/*
 * Keeps a per-player hologram armor stand following a target entity. Each instance schedules
 * itself to run every server tick from construction and registers with PacketUpdateTaskManager
 * under the armor stand. Each run moves the stand to the entity's hitbox top plus an offset and
 * sends the viewer an update packet from the NMS handler. When the viewer goes offline, or the
 * entity dies or its chunk unloads, the task clears cache entries, sends a destroy packet off the
 * main thread where needed, cancels its scheduler task and unregisters.
 */
package me.PM2.HologramPackets.Main.runnable;

import java.util.concurrent.CompletableFuture;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.HologramPackets.EntityHitbox;
import me.PM2.HologramPackets.Main.NameTagAPI;
import me.PM2.HologramPackets.Main.cache.CacheManager;
import me.PM2.HologramPackets.Main.cache.LineCacheManager;
import me.PM2.HologramPackets.Main.cache.PacketUpdateTaskManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class PacketUpdateTask implements Runnable {

	private final Player player;
	private final LivingEntity livingEntity;
	private final Entity entity;
	/**
	 * Cleared by stop; run sets it back to true whenever the entity's chunk is loaded.
	 */
	private boolean running;
	/**
	 * Null after stop, which makes later stop calls return early.
	 */
	private BukkitTask updateTask;
	/**
	 * Extra height above the entity's hitbox top; zero with the three-argument constructor.
	 */
	private final double yOffset;
	private static int[] flags;

	static {
		if(getFlags() != null) {
			setFlags(new int[5]);
		}
	}

	public PacketUpdateTask(Player player, LivingEntity livingEntity, Entity entity) {
		this(player, livingEntity, entity, 0);
	}

	public PacketUpdateTask(Player player, LivingEntity livingEntity, Entity entity, double yOffset) {
		int[] currentFlags = getFlags();
		this.player = player;
		this.livingEntity = livingEntity;
		this.entity = entity;
		this.yOffset = yOffset;
		this.running = true;
		// Delay 0 and period 1: the first run comes on the next tick and it repeats every tick
		// until stop cancels it.
		this.updateTask = Bukkit.getScheduler().runTaskTimer(NameTagAPI.getEnabledInstance(), this, 0L, 1);

		PacketUpdateTaskManager.registerTask(livingEntity, this);
		if(currentFlags != null) {
			MonthlyCrate.setFlags(new String[4]);
		}
	}

	@Override
	public void run() {
		boolean isNotLoaded = !this.entity.getLocation().getChunk().isLoaded();
		// a loaded chunk marks the task as running again
		if(!isNotLoaded) {
			this.running = true;
		}
		if(!this.running) {
			return;
		}
		// An offline viewer only loses its player entries in both caches before stopping; no
		// destroy packet is sent.
		if(!this.player.isOnline()) {
			CacheManager.removePlayer(this.player);
			LineCacheManager.removePlayer(this.player);
			stop();
			return;
		}
		// A dead entity or unloaded chunk sends the destroy packet and stops the task.
		if(this.entity.isDead() || this.entity == null || !this.entity.getLocation().getChunk().isLoaded()) {
			this.destroyAsync();
			this.stop();
			return;
		}

		Object data = NameTagAPI.getNmsHandler().createUpdatePacket(this.livingEntity);

		Location location = this.entity.getLocation();
		// Example: an entity at y=64 with hitbox height 1.8 and yOffset 0.25 puts the stand at
		// y=66.05.
		double locY = location.getY() + EntityHitbox.of(this.entity).getSize().getY() + this.yOffset;
		Location customNameLoc = new Location(location.getWorld(), location.getX(), locY, location.getZ(),
				location.getYaw(), location.getPitch());
		this.livingEntity.teleport(customNameLoc);

		NameTagAPI.getNmsHandler().sendPacket(this.player, data);
		if(MonthlyCrate.getFlags() == null) {
			setFlags(new int[4]);
		}
	}

	/**
	 * The null check makes repeat calls do nothing; otherwise it cancels, marks the task not
	 * running and unregisters the stand.
	 */
	public void stop() {
		if(this.updateTask == null) return;

		Bukkit.getScheduler().cancelTask(this.updateTask.getTaskId());
		this.updateTask = null;
		this.running = false;
		PacketUpdateTaskManager.unregisterTask(this.livingEntity);
	}

	/**
	 * Builds and sends the destroy packet on the common pool, then removes the entity from both
	 * caches; the caller does not wait, and if the send throws the removal is skipped.
	 */
	public void destroyAsync() {
		CompletableFuture.runAsync(() -> {
			Object entityPacket = NameTagAPI.getNmsHandler().createDestroyPacket(this.livingEntity);
			NameTagAPI.getNmsHandler().sendPacket(this.player, entityPacket);
		}).thenRun(() -> {
			CacheManager.removeEntity(this.entity);
			LineCacheManager.removeEntity(this.entity);
		});
	}

	public boolean isRunning() {
		return this.running;
	}

	public static void setFlags(int[] flags) {
		PacketUpdateTask.flags = flags;
	}

	public static int[] getFlags() {
		return flags;
	}

}
