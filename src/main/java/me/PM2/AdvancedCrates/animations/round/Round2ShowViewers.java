/*
 * Brings each listed player up to date with the animation's display. Players already in viewers
 * see every hologram again, with native ones sent as a spawn packet. New players get non-native
 * holograms shown with the extra flag plus the stands, and are then recorded in viewers. Queued
 * pendingPackets are sent to every player that gets past the checks, and the queue is emptied
 * after the whole list is handled.
 */
package me.PM2.AdvancedCrates.animations.round;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class Round2ShowViewers
extends BukkitRunnable {
    final List<Player> list;
    final Round2Animation animation;

    Round2ShowViewers(Round2Animation animation, List list) {
        this.animation = animation;
        this.list = list;
    }

    @Override
    public void run() {
        this.list.forEach(player -> {
            int[] flowKey = Round2Animation.getFlowKey();
            if (flowKey == null) {
                // without a flow key only the online check is made
                player.isOnline();
            } else {
                // Null or offline players leave the lambda here, so they also miss the pending
                // packets sent below.
                if (player == null || !player.isOnline()) {
                    return;
                }
                if (this.animation.viewers.contains(player)) {
                    this.animation.getHolograms().forEach(hologram -> {
                        int[] hologramFlowKey = Round2Animation.getFlowKey();
                        if (hologramFlowKey != null && hologram.isNative()) {
                            this.animation.packetHandler.spawn(player, hologram.getHandle());
                            return;
                        }
                        hologram.show(player);
                    });
                } else {
                    this.animation.getHolograms().forEach(hologram -> {
                        int[] hologramFlowKey = Round2Animation.getFlowKey();
                        if (hologramFlowKey != null) {
                            if (hologram.isNative()) {
                                this.animation.packetHandler.spawn(player, hologram.getHandle());
                                return;
                            }
                            hologram.show(player, true);
                            // This runs once per non-native hologram, so with several of them the
                            // stands are sent to the player that many times.
                            this.animation.showStandsTo(player);
                            return;
                        }
                        // without a flow key showing and sending repeat endlessly
                        while (true) {
                            hologram.show(player, true);
                            this.animation.packetHandler.spawn(player, hologram.getHandle());
                        }
                    });
                    // Added only after every hologram is handled, so the next run takes the
                    // already-viewing branch for this player.
                    this.animation.viewers.add(player);
                }
            }
            this.animation.pendingPackets.forEach(packet -> this.animation.packetHandler.sendPacket(player, (Object) packet));
        });
        // Cleared once after the loop, so every listed player that reached the send got the same
        // queued packets.
        this.animation.pendingPackets.clear();
    }
}
