// Stand-in for Bukkit's Entity.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/**
 * Declares part of Bukkit's Entity: identity, place, custom name, removal, motion and glow.
 */
public interface Entity {
    int getEntityId();

    UUID getUniqueId();

    EntityType getType();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    String getCustomName();

    void setCustomName(String name);

    boolean isCustomNameVisible();

    void setCustomNameVisible(boolean visible);

    boolean isDead();

    void remove();

    Vector getVelocity();

    void setVelocity(Vector velocity);

    void setGlowing(boolean glowing);
}
