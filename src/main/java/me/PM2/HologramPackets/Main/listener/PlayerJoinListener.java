/*
 * Refreshes name-tag display for each joining player through the NMS handler and, when
 * MonthlyCrate's flags are unset, gives the quit listener's shared static array a new value.
 */
package me.PM2.HologramPackets.Main.listener;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		PlayerQuitListener.getFlags();
		NameTagAPI.getNmsHandler().sendPlayerRefresh(player);
		// Only a null MonthlyCrate flag array causes a new four-slot array to be stored in
		// PlayerQuitListener.
		if(MonthlyCrate.getFlags() == null) {
			PlayerQuitListener.setFlags(new String[4]);
		}
	}

}
