// Stand-in for Bukkit's EquipmentSlot: the hands a click is made with.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
