// Stand-in for Bukkit's HumanEntity: the player behind an inventory view.
package org.bukkit.entity;

public interface HumanEntity extends LivingEntity {
}
