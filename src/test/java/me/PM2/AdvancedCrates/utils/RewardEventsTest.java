/*
 * Registers a listener for PreRewardGiveEvent and PreCrateDropEvent with the Bukkit plugin
 * manager, fires one of each, and checks both arrived in the order they were called.
 */
package me.PM2.AdvancedCrates.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.StandInServer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class RewardEventsTest {
    /**
     * Static and never cleared, so the exact-list check only holds while no other test adds to it.
     */
    static final List<Event> heard = new ArrayList<>();

    static class RewardListener implements Listener {
        @EventHandler
        public void onGive(PreRewardGiveEvent event) {
            heard.add(event);
        }

        @EventHandler
        public void onDrop(PreCrateDropEvent event) {
            heard.add(event);
        }
    }

    @Test
    void listenersRegisterForTheRewardEventsAndHearThem() {
        Player player = StandInServer.server.addPlayer("Robin", StandInServer.world);
        RewardListener listener = new RewardListener();
        // The listener is registered with a null plugin.
        Bukkit.getPluginManager().registerEvents(listener, null);
        PreRewardGiveEvent give = new PreRewardGiveEvent(player);
        // The drop event carries a stone item and false.
        PreCrateDropEvent drop = new PreCrateDropEvent(player, new ItemStack(Material.STONE), false);
        Bukkit.getPluginManager().callEvent(give);
        Bukkit.getPluginManager().callEvent(drop);
        // The listener is unregistered before the assertion so that it stops hearing events even
        // if the check fails.
        HandlerList.unregisterAll(listener);
        assertEquals(List.of(give, drop), heard);
    }
}
