// Stand-in for the PlaceholderAPI plug-in: fills in the player's name placeholder.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private PlaceholderAPI() {
    }

    public static String setPlaceholders(Player player, String text) {
        return player == null || text == null ? text : text.replace("%player_name%", player.getName());
    }
}
