/*
 * Static, stateless pass-through that fills a player's placeholders in a text through
 * PlaceholderAPI.
 */
package me.PM2.AdvancedCrates.utils;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public class PlaceHolderAPIHandler {
    private PlaceHolderAPIHandler() {
    }

    public static String setPlaceholders(Player player, String text) {
        return PlaceholderAPI.setPlaceholders(player, text);
    }
}
