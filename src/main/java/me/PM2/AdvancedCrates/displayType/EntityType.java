package me.PM2.AdvancedCrates.displayType;

public enum EntityType {
    PLAYER(1.8), VILLAGER(1.95), ZOMBIE(1.95), SKELETON(1.99), CREEPER(1.7);

    private final double height;

    EntityType(double height) {
        this.height = height;
    }

    public double getHeight() {
        return this.height;
    }

    public org.bukkit.entity.EntityType getBukkitType() {
        return org.bukkit.entity.EntityType.valueOf(this.name());
    }

    public static EntityType fromString(String name) {
        for (EntityType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
