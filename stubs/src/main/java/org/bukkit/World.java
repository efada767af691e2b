// Stand-in for Bukkit's World.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Declares part of Bukkit's World: blocks, chunks, players, drops, spawns, lightning, particles,
 * effects and sounds.
 */
public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    Chunk getChunkAt(int x, int z);

    List<Player> getPlayers();

    Item dropItem(Location location, ItemStack item);

    Entity spawnEntity(Location location, EntityType type);

    Spigot spigot();

    abstract class Spigot {
        public abstract LightningStrike strikeLightningEffect(Location location, boolean isSilent);
    }

    void spawnParticle(Particle particle, Location location, int count);

    void playEffect(Location location, Effect effect, int data);

    void playSound(Location location, Sound sound, float volume, float pitch);
}
