package me.PM2.AdvancedCrates.displayType;

// The living types a crate can be shown as, each with its height in blocks; pre-1.16 servers name the zombified piglin PIG_ZOMBIE.
public enum EntityType {
    PLAYER(1.8), ALLAY(0.6), AXOLOTL(0.42), BAT(0.9), BEE(0.6), BLAZE(1.8), CAT(0.7), CAVE_SPIDER(0.5), CHICKEN(0.7), COD(0.3), COW(1.4),
    CREEPER(1.7), DOLPHIN(0.6), DONKEY(1.5), DROWNED(1.95), ELDER_GUARDIAN(1.9975), ENDER_DRAGON(8.0), ENDERMAN(2.9), ENDERMITE(0.3), EVOKER(1.95),
    FOX(0.7), FROG(0.5), GHAST(4.0), GIANT(12.0), GLOW_SQUID(0.8), GOAT(1.3), GUARDIAN(0.85), HOGLIN(1.4), HORSE(1.6), HUSK(1.95), ILLUSIONER(1.95),
    IRON_GOLEM(2.7), LLAMA(1.87), MAGMA_CUBE(0.52), MULE(1.6), MUSHROOM_COW(1.4), OCELOT(0.7), PANDA(1.25), PARROT(0.9), PHANTOM(0.5), PIG(0.9),
    PIG_ZOMBIE(1.95), PIGLIN(1.95), PIGLIN_BRUTE(1.95), PILLAGER(1.95), POLAR_BEAR(1.4), PUFFERFISH(0.7), RABBIT(0.5), RAVAGER(2.2), SALMON(0.4),
    SHEEP(1.3), SHULKER(1.0), SILVERFISH(0.3), SKELETON(1.99), SKELETON_HORSE(1.6), SLIME(0.52), SNOWMAN(1.9), SPIDER(0.9), SQUID(0.8), STRAY(1.99),
    STRIDER(1.7), TADPOLE(0.3), TRADER_LLAMA(1.87), TROPICAL_FISH(0.4), TURTLE(0.4), VEX(0.8), VILLAGER(1.95), VINDICATOR(1.95),
    WANDERING_TRADER(1.95), WARDEN(2.9), WITCH(1.95), WITHER(3.5), WITHER_SKELETON(2.4), WOLF(0.85), ZOGLIN(1.4), ZOMBIE(1.95), ZOMBIE_HORSE(1.6),
    ZOMBIE_VILLAGER(1.95), ZOMBIFIED_PIGLIN(1.95);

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
