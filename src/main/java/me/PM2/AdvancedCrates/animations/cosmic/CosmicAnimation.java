package me.PM2.AdvancedCrates.animations.cosmic;

import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.HologramPackets.INMSHandler;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CosmicAnimation implements Runnable {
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
        if (this.task.getTicks() > DURATION) {
            new CosmicAnimation$4(this).runTask(plugin);
            this.task.cancelScheduledTask();
            return;
        }
        this.handler.moveBy(this.stand, 0.0f, 0.02f, 0.0f);
        this.handler.setHeadRotation(this.stand, this.task.getTicks() * 12.0f, 0.0f, 0.0f);
        this.handler.sendPacket(this.target, this.handler.createUpdatePacket(this.handler.getBukkitEntity(this.stand)));
        this.handler.sendPacket(this.target, this.handler.createMetadataPacket(this.stand));
        if (this.task.getTicks() == 1) {
            new CosmicAnimation$2(this).runTask(plugin);
        }
        if (this.task.getTicks() != DURATION) {
            return;
        }
        new CosmicAnimation$5(this).runTask(plugin);
        this.task.setCosmicAnimationEnd(new CosmicAnimationEnd(this.target, this.crate, this.rewards.get(0), this.center));
    }
}
