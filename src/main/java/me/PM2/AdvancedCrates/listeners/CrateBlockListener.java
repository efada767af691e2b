/*
 * Opens a crate when a player right-clicks a block standing at one of that crate's locations, and
 * cancels the interaction. Crates are checked in the plugin's order, and the first one listing the
 * block wins.
 */
package me.PM2.AdvancedCrates.listeners;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.commands.MCrateCommand;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

public class CrateBlockListener implements Listener {
    private final MonthlyCrate plugin;
    private final MCrateCommand command;

    public CrateBlockListener(MonthlyCrate plugin, MCrateCommand command) {
        this.plugin = plugin;
        this.command = command;
    }

    @EventHandler(ignoreCancelled = true)
    public void onInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK || event.getClickedBlock() == null) {
            return;
        }
        // On versions with an off hand the event fires once per hand, so only the main-hand event
        // passes and the crate opens once.
        if (Utils.isModernVersion() && event.getHand() != EquipmentSlot.HAND) {
            return;
        }
        Location block = event.getClickedBlock().getLocation();
        for (Crate crate : this.plugin.getCrates()) {
            // The clicked block's location has whole-block coordinates, so it matches only a crate
            // location equal to it exactly.
            if (crate.getLocations().contains(block)) {
                event.setCancelled(true);
                // The player is passed both as the one who triggered the open and as the one the
                // crate opens for.
                this.command.open(event.getPlayer(), event.getPlayer(), crate, block);
                return;
            }
        }
    }
}
