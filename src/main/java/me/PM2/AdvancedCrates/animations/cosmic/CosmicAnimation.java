/*
 * Drives a crate opening shown to one player. Each call of run advances a RepeatingTaskHelper by
 * one tick and, through the INMSHandler, lifts and spins a packet stand that only that player
 * receives updates for. Work that touches the world is handed to BukkitRunnable tasks scheduled on
 * the plugin: ShowPrize on the first tick, Finish together with the CosmicAnimationEnd for the
 * first reward at DURATION, and RemoveEntity plus cancelling the repeating task once the count
 * passes DURATION. Finish and RemoveEntity handle the living entity differently depending on
 * whether CosmicAnimationEnd holds a state array.
 */
package me.PM2.AdvancedCrates.animations.cosmic;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.INMSHandler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class CosmicAnimation implements Runnable {
    /**
     * Length in helper ticks: at 0.02 blocks and 12 degrees per tick, the stand has risen 1.2
     * blocks and turned 720 degrees, two full spins, by tick 60.
     */
    static final int DURATION = 60;
    final RepeatingTaskHelper task;
    final Player target;
    final Crate crate;
    final List<Reward> rewards;
    final Location origin;
    final ItemStack display;
    final LivingEntity entity;
    final Location source;
    final INMSHandler handler;
    final List<Object> entries;
    final Location center;
    final Object stand;
    final String crateKey;
    /**
     * Set by Finish to the object built from source and shown to the target.
     */
    Object current;

    public CosmicAnimation(RepeatingTaskHelper task, Player target, Crate crate, List<Reward> rewards, Location origin, ItemStack display, Object stand, LivingEntity entity,
            Location source, INMSHandler handler, List<Object> entries, Location center, String crateKey) {
        this.task = task;
        this.target = target;
        this.crate = crate;
        this.rewards = rewards;
        this.origin = origin;
        this.display = display;
        this.entity = entity;
        this.source = source;
        this.handler = handler;
        this.entries = entries;
        this.center = center;
        this.stand = stand;
        this.crateKey = crateKey;
    }

    @Override
    public void run() {
        this.task.tick();
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        // From tick 61 onward the call only cleans up, and the stand is not moved again.
        if (this.task.getTicks() > DURATION) {
            new RemoveEntity(this).runTask(plugin);
            this.task.cancelScheduledTask();
            return;
        }
        this.handler.moveBy(this.stand, 0.0f, 0.02f, 0.0f);
        this.handler.setHeadRotation(this.stand, this.task.getTicks() * 12.0f, 0.0f, 0.0f);
        // Both packets go only to the target player; no other player receives these updates.
        this.handler.sendPacket(this.target, this.handler.createUpdatePacket(this.handler.getBukkitEntity(this.stand)));
        this.handler.sendPacket(this.target, this.handler.createMetadataPacket(this.stand));
        // The prize display plays once, scheduled on the first tick.
        if (this.task.getTicks() == 1) {
            new ShowPrize(this).runTask(plugin);
        }
        if (this.task.getTicks() != DURATION) {
            return;
        }
        new Finish(this).runTask(plugin);
        // Only the first reward is passed on, so an empty rewards list throws
        // IndexOutOfBoundsException here.
        this.task.setCosmicAnimationEnd(new CosmicAnimationEnd(this.target, this.crate, this.rewards.get(0), this.center));
    }

    static class ShowPrize extends BukkitRunnable {
        final CosmicAnimation animation;

        ShowPrize(CosmicAnimation animation) {
            this.animation = animation;
        }

        public void run() {
            Utils.play(this.animation.origin, this.animation.display, this.animation.target);
        }
    }

    static class RemoveEntity extends BukkitRunnable {
        final CosmicAnimation animation;

        RemoveEntity(CosmicAnimation animation) {
            this.animation = animation;
        }

        public void run() {
            int[] state = CosmicAnimationEnd.getState();
            LivingEntity entity = this.animation.entity;
            // the missing and dead checks only apply while a state array is set
            if (state != null && (entity == null || entity.isDead())) {
                return;
            }

            entity.remove();
        }
    }

    static class Finish extends BukkitRunnable {
        final CosmicAnimation animation;

        Finish(CosmicAnimation animation) {
            this.animation = animation;
        }

        public void run() {
            int[] state = CosmicAnimationEnd.getState();
            LivingEntity entity = this.animation.entity;
            if (state != null) {
                if (entity != null && !entity.isDead()) {
                    // move the entity out of sight before it is tracked
                    entity.teleport(this.animation.entity.getLocation().add(0.0, -300.0, 0.0));
                    // The tracked result joins entries, which the loop below sends to every online
                    // player.
                    this.animation.entries.add(this.animation.handler.track(this.animation.entity));
                }

                this.animation.current = this.animation.handler.build(this.animation.handler.resolve(this.animation.source));
                this.animation.handler.show(this.animation.target, this.animation.current);
                entity = this.animation.entity;
                if (entity != null && !entity.isDead()) {
                    entity.remove();
                }
            } else {
                entity.remove();
            }

            // A copy, so the loop sends a fixed snapshot of the shared entries list.
            List entries = new ArrayList<>(this.animation.entries);
            for (Player player : Bukkit.getOnlinePlayers()) {
                entries.forEach(o -> this.animation.handler.send(player, o));
                // Without a state array the method returns after the first online player, before
                // reaching the cancel below.
                if (state == null) {
                    return;
                }
            }

            // Cancels the repeating task by its id; run also cancels it once the tick count passes
            // DURATION.
            Bukkit.getScheduler().cancelTask(this.animation.task.getTaskId());
        }
    }
}
