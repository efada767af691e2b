package me.PM2.AdvancedCrates.animations.meteorShower;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class MeteorShowerAnimation$3
extends BukkitRunnable {
    boolean active = true;
    List<Player> viewers;
    int index;
    final MeteorShowerAnimation animation;
    final PacketHologram val$stand;
    final List val$locationsList;

    MeteorShowerAnimation$3(MeteorShowerAnimation meteorShowerAnimation, List list, PacketHologram packetHologram) {
        this.animation = meteorShowerAnimation;
        this.val$locationsList = list;
        this.val$stand = packetHologram;
        this.viewers = new ArrayList<Player>();
        this.index = 0;
    }

    @Override
    public void run() {
        if (this.val$locationsList.size() > this.index) {
            this.val$stand.teleport((Location)this.val$locationsList.get(this.index));
            ++this.index;
            this.val$stand.update();
        } else {
            new MeteorShowerAnimation$3$1(this).runTaskLaterAsynchronously(MonthlyCrate.getInstance(), 3L);
            new MeteorShowerAnimation$3$2(this).runTask(MonthlyCrate.getInstance());
            this.cancel();
            return;
        }
        Set<Player> set = this.animation.getViewers();
        if (this.animation.player != null && this.animation.player.isOnline()) {
            set.add(this.animation.player);
        }
        set.forEach(player -> {
            if (player == null || !player.isOnline()) {
                return;
            }
            if (this.viewers.contains(player)) {
                if (this.val$stand.isRemoved()) {
                    this.animation.packetHandler.sendPacket(player, this.val$stand.getDestroyPacket());
                } else if (this.active) {
                    this.val$stand.show(player, true);
                } else {
                    this.val$stand.update(player);
                }
                return;
            }
            // First time this player sees the hologram
            if (this.val$stand.isRemoved()) {
                this.animation.packetHandler.sendPacket(player, this.val$stand.getDestroyPacket());
            } else {
                this.val$stand.show(player, true);
            }
            this.viewers.add(player);
        });
        if (this.animation.equipmentPacket != null) {
            set.forEach(player -> this.animation.packetHandler.sendPacket(player, this.animation.equipmentPacket));
            this.animation.equipmentPacket = null;
        }
        if (this.active) {
            this.active = false;
        }
    }
}
