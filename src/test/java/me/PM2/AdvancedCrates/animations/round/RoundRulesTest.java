/*
 * Writes a crate file with one reward action and one location, then checks how Crate reads them.
 * It also checks that a location added through getLocations reaches the file when Crate.save is
 * called.
 */
package me.PM2.AdvancedCrates.animations.round;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import me.PM2.AdvancedCrates.StandInServer;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RoundRulesTest {
    @TempDir
    Path folder;

    @Test
    void crateReadsItsActionsAndKeepsItsPlacedLocations() {
        String path = this.folder.resolve("gift.yml").toString();
        SimpleConfig config = new SimpleConfig(path, true, false);
        // max is written before min, yet the parsed action still lists max first.
        config.set("reward-actions.bonus.commands", List.of("give %player% diamond"));
        config.set("reward-actions.bonus.max", 5);
        config.set("reward-actions.bonus.min", 2);
        config.set("locations", List.of("world;1;64;2"));
        // Saved to disk so that the Crate below, built on a fresh SimpleConfig of the same path,
        // reads the file.
        config.saveConfig();
        Crate crate = new Crate("gift", new SimpleConfig(path, false, false), null, false);
        List<?> bonus = crate.getRewardActions().get("bonus");
        // The action comes back as a list of lists. Index 0 holds the commands, index 3 holds max
        // then min as the strings "5" and "2", and index 4 is a single empty string.
        assertEquals(List.of("give %player% diamond"), bonus.get(0));
        assertEquals(List.of("5", "2"), bonus.get(3));
        assertEquals(List.of(""), bonus.get(4));
        // The string "world;1;64;2" is read as a Location in StandInServer.world at 1, 64, 2.
        assertTrue(crate.getLocations().contains(new Location(StandInServer.world, 1, 64, 2)));
        // getLocations returns the crate's own list, so adding to it and saving gives 2 locations
        // when the file is read again.
        crate.getLocations().add(new Location(StandInServer.world, 7, 65, 7));
        crate.save();
        assertEquals(2, new Crate("gift", new SimpleConfig(path, false, false), null, false).getLocations().size());
    }
}
