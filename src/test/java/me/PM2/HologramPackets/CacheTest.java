/*
 * Checks CacheManager's entity cache, which maps a target entity to a map from each viewer to the
 * living entity shown to that player.
 */
package me.PM2.HologramPackets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.Map;

import me.PM2.AdvancedCrates.StandInServer;
import me.PM2.HologramPackets.Main.cache.CacheManager;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CacheTest {
    private final Player player = StandInServer.server.addPlayer("Cached", StandInServer.world);
    private final Location location = new Location(StandInServer.world, 0, 64, 0);
    /**
     * Fields initialise in textual order, so location is already set when spawn uses it here.
     * Moving these two above it would pass a null location.
     */
    private final Entity target = spawn();
    private final LivingEntity first = spawn();

    private LivingEntity spawn() {
        return (LivingEntity) StandInServer.world.spawnEntity(this.location, EntityType.ARMOR_STAND);
    }

    @Test
    void anEntityGoesWithItsLastViewer() {
        // The inner map is wrapped in a HashMap so that it is mutable, because Map.of alone would
        // reject removals.
        CacheManager.getEntityCache().put(this.target, new HashMap<>(Map.of(this.player, this.first)));
        assertEquals(this.first, CacheManager.getLivingFor(this.player, this.target));
        // Only targets are keys, so looking up the shown entity itself gives null.
        assertNull(CacheManager.getLivingFor(this.player, this.first));
        CacheManager.removePlayer(this.player);
        // Removing the target's only viewer removes the target's whole entry.
        assertFalse(CacheManager.getEntityCache().containsKey(this.target));
    }
}
