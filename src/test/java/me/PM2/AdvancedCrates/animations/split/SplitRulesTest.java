package me.PM2.AdvancedCrates.animations.split;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.PM2.AdvancedCrates.StandInServer;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class SplitRulesTest {
    @Test
    void shownEntitiesArePutAtTheDisplayPlace() {
        Player viewer = StandInServer.server.addPlayer("Splitter", StandInServer.world);
        Location place = new Location(StandInServer.world, 3.5, 66.5, 3.5);
        List<Entity> entities = List.of(StandInServer.world.dropItem(new Location(StandInServer.world, 0, 64, 0), new ItemStack(Material.PAPER)),
                StandInServer.world.dropItem(new Location(StandInServer.world, 9, 70, 9), new ItemStack(Material.CHEST)));
        Utils.show(viewer, entities, place);
        entities.forEach(entity -> assertEquals(place, entity.getLocation()));
    }

    @Test
    void soundNamesAreModernOnThisServer() {
        assertTrue(Utils.isModernVersion());
    }
}
