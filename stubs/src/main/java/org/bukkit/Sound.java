// Stand-in for Bukkit's Sound: the sounds a crate configuration can name.
package org.bukkit;

public enum Sound {
    BLOCK_CHEST_OPEN, BLOCK_NOTE_BLOCK_PLING, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_FIREWORK_ROCKET_BLAST, ENTITY_GENERIC_EXPLODE,
    ENTITY_PLAYER_LEVELUP, UI_BUTTON_CLICK
}
