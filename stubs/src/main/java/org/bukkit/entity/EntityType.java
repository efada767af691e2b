// Stand-in for Bukkit's EntityType: the types this project spawns.
package org.bukkit.entity;

public enum EntityType {
    ARMOR_STAND, CREEPER, DROPPED_ITEM, PLAYER, SKELETON, VILLAGER, ZOMBIE
}
