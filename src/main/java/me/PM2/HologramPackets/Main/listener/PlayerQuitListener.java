/*
 * Cleans up after a leaving player by removing them from every crate task helper's pending set and
 * clearing their holograms through the NMS handler. It also holds a static String array that the
 * join listener and this class read and replace.
 */
package me.PM2.HologramPackets.Main.listener;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {

	private static String[] flags;

	static {
		if(getFlags() != null) {
			setFlags(new String[3]);
		}
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		// The flag array is read before cleanup, so a value set during cleanup does not affect the
		// check below.
		String[] currentFlags = getFlags();

		MonthlyCrate.taskHelpers.forEach(helper -> {
			helper.getPendingPlayers().remove(player);
		});

		NameTagAPI.getNmsHandler().clearPlayerHolograms(player);
		if(currentFlags != null) {
			// A non-null flag array makes this replace MonthlyCrate's flags with a new one-slot
			// array.
			MonthlyCrate.setFlags(new String[1]);
		}
	}

	public static void setFlags(String[] flags) {
		PlayerQuitListener.flags = flags;
	}

	public static String[] getFlags() {
		return flags;
	}

}
