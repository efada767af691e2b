/*
 * Opens a crate when a player right-clicks the Citizens NPC standing at one of that crate's
 * locations, and cancels the click. Each location of each crate is checked in turn, and the first
 * match opens that crate.
 */
package me.PM2.AdvancedCrates.listeners;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.commands.MCrateCommand;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.utils.NPCUtils;

import net.citizensnpcs.api.event.NPCRightClickEvent;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class CrateNpcListener implements Listener {
    private final MonthlyCrate plugin;
    private final MCrateCommand command;

    public CrateNpcListener(MonthlyCrate plugin, MCrateCommand command) {
        this.plugin = plugin;
        this.command = command;
    }

    @EventHandler(ignoreCancelled = true)
    public void onRightClick(NPCRightClickEvent event) {
        for (Crate crate : this.plugin.getCrates()) {
            for (Location location : crate.getLocations()) {
                // The comparison is by reference, so only the very NPC object returned for that
                // location matches.
                if (event.getNPC() == NPCUtils.getNpcAt(location)) {
                    event.setCancelled(true);
                    this.command.open(event.getClicker(), event.getClicker(), crate, location);
                    return;
                }
            }
        }
    }
}
