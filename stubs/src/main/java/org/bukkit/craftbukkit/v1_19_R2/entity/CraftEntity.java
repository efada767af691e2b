// Stand-in for CraftBukkit's entity: id, type, place, name and whether it was removed.
package org.bukkit.craftbukkit.v1_19_R2.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_19_R2.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;

public abstract class CraftEntity implements Entity {
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private final int id = nextId.getAndIncrement();
    private final EntityType type;
    protected UUID uuid = UUID.randomUUID();
    private CraftWorld world;
    private Location location;
    private String customName;
    private boolean customNameVisible;
    private boolean dead;

    protected CraftEntity(CraftWorld world, Location location, EntityType type) {
        this.world = world;
        this.location = location.clone();
        this.type = type;
    }

    @Override
    public int getEntityId() {
        return this.id;
    }

    @Override
    public UUID getUniqueId() {
        return this.uuid;
    }

    @Override
    public EntityType getType() {
        return this.type;
    }

    @Override
    public Location getLocation() {
        return this.location.clone();
    }

    @Override
    public World getWorld() {
        return this.world;
    }

    @Override
    public boolean teleport(Location location) {
        this.world = (CraftWorld) location.getWorld();
        this.location = location.clone();
        return true;
    }

    @Override
    public String getCustomName() {
        return this.customName;
    }

    @Override
    public void setCustomName(String name) {
        this.customName = name;
    }

    @Override
    public boolean isCustomNameVisible() {
        return this.customNameVisible;
    }

    @Override
    public void setCustomNameVisible(boolean visible) {
        this.customNameVisible = visible;
    }

    @Override
    public boolean isDead() {
        return this.dead;
    }

    @Override
    public void remove() {
        this.dead = true;
    }

    private net.minecraft.world.entity.Entity handle;
    private Vector velocity = new Vector(0, 0, 0);

    public net.minecraft.world.entity.Entity getHandle() {
        return this.handle;
    }

    public void setHandle(net.minecraft.world.entity.Entity handle) {
        this.handle = handle;
    }

    @Override
    public Vector getVelocity() {
        // Returns the stored vector itself, so edits to it change the velocity; CraftBukkit
        // returns a fresh copy.
        return this.velocity;
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    /**
     * Ignored here, while CraftBukkit makes the entity glow.
     */
    @Override
    public void setGlowing(boolean glowing) {
    }
}
