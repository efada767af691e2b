package me.PM2.AdvancedCrates.animations.meteorShower;

import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class MeteorShowerAnimation$6 extends BukkitRunnable {
    final MeteorShowerAnimation animation;
    final Set<Player> viewers;

    MeteorShowerAnimation$6(MeteorShowerAnimation meteorShowerAnimation, Set<Player> viewers) {
        this.animation = meteorShowerAnimation;
        this.viewers = viewers;
    }

    @Override
    public void run() {
        this.viewers.forEach(viewer -> this.animation.destroyPackets.forEach(packet -> this.animation.packetHandler.sendPacket(viewer, packet)));
        PlayerData.getOrCreate(MonthlyCrate.getInstance(), this.animation.player.getUniqueId()).reset();
    }
}
