/*
 * Wraps a Bukkit entity type so it can be looked up by name and asked for a display height.
 */
package me.PM2.AdvancedCrates.displayType;

public class EntityType {
    public static final EntityType PLAYER = new EntityType(org.bukkit.entity.EntityType.PLAYER);
    private final org.bukkit.entity.EntityType bukkitType;

    private EntityType(org.bukkit.entity.EntityType bukkitType) {
        this.bukkitType = bukkitType;
    }

    /**
     * Gives 1.8 whatever type is wrapped.
     */
    public double getHeight() {
        return 1.8;
    }

    public String name() {
        return this.bukkitType.name();
    }

    public org.bukkit.entity.EntityType getBukkitType() {
        return this.bukkitType;
    }

    /**
     * Matches names ignoring case and gives null when none matches. Each match builds a new
     * wrapper, so the result is never the same object as PLAYER.
     */
    public static EntityType fromString(String name) {
        for (org.bukkit.entity.EntityType type : org.bukkit.entity.EntityType.values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return new EntityType(type);
            }
        }
        return null;
    }
}
