// Stand-in for CraftBukkit's world: blocks set by position (air elsewhere), chunks, and the entities it spawns.
package org.bukkit.craftbukkit.v1_19_R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.WorldServer;

import org.bukkit.Chunk;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_19_R2.block.CraftBlock;
import org.bukkit.craftbukkit.v1_19_R2.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_19_R2.entity.CraftItem;
import org.bukkit.craftbukkit.v1_19_R2.entity.CraftLightningStrike;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World {
    private final CraftServer server;
    private final String name;
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final Map<List<Integer>, CraftChunk> chunks = new HashMap<>();

    public CraftWorld(CraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public Material getType(int x, int y, int z) {
        return this.blocks.getOrDefault(List.of(x, y, z), Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        if (type == Material.AIR) {
            this.blocks.remove(List.of(x, y, z));
        } else {
            this.blocks.put(List.of(x, y, z), type);
        }
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, x, y, z);
    }

    @Override
    public Chunk getChunkAt(int x, int z) {
        // Always hands back a chunk that reports itself loaded, without loading or generating
        // anything as CraftBukkit does.
        return this.chunks.computeIfAbsent(List.of(x, z), k -> new CraftChunk(this, x, z));
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Player player : this.server.getOnlinePlayers()) {
            if (player.getWorld() == this) {
                players.add(player);
            }
        }
        return players;
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        // Only armor stands can be spawned here, and any other type throws, whereas CraftBukkit
        // spawns the requested entity.
        if (type != EntityType.ARMOR_STAND) {
            throw new IllegalArgumentException("Cannot spawn an entity for " + type);
        }
        return new CraftArmorStand(this, location);
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public LightningStrike strikeLightningEffect(Location location, boolean isSilent) {
                CraftWorld.this.server.print("[world] lightning effect at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ() + (isSilent ? " (silent)" : ""));
                return new CraftLightningStrike(CraftWorld.this, location);
            }
        };
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        return new CraftItem(this, location, item);
    }

    public WorldServer getHandle() {
        // A new handle is built on each call, whereas CraftBukkit's world always returns the same
        // server world.
        return new WorldServer(this);
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count) {
        // Particle, effect and sound calls on the world only print a line here; nothing is sent to
        // players.
        this.server.print("[world] " + count + " " + particle + " at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
    }

    @Override
    public void playEffect(Location location, Effect effect, int data) {
        this.server.print("[world] " + effect + " " + data + " at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        this.server.print("[world] " + sound + " volume " + volume + " pitch " + pitch + " at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
    }
}
