package me.PM2.AdvancedCrates.utils;

import me.PM2.HologramPackets.INMSHandler;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class Utils$1 extends BukkitRunnable {
    final INMSHandler handler;
    final Player player;
    final Object destroyPacket;

    Utils$1(INMSHandler handler, Player player, Object destroyPacket) {
        this.handler = handler;
        this.player = player;
        this.destroyPacket = destroyPacket;
    }

    @Override
    public void run() {
        this.handler.sendPacket(this.player, this.destroyPacket);
    }
}
