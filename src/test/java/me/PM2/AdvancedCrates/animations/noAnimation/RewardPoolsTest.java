/*
 * Checks that a Crate with no rewards, whose config only sets reward-amount to 3, gives empty
 * results from each draw shown instead of failing.
 */
package me.PM2.AdvancedCrates.animations.noAnimation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import me.PM2.AdvancedCrates.StandInServer;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RewardPoolsTest {
    @TempDir
    Path folder;

    @Test
    void aCrateWithoutRewardsDrawsNothing() {
        SimpleConfig config = new SimpleConfig(this.folder.resolve("empty.yml").toString(), true, false);
        config.set("reward-amount", 3);
        Crate crate = new Crate("empty", config, null, false);
        // Drawing from an empty list gives null.
        assertNull(crate.getRandomReward(List.of()));
        // Even though the config asks for 3 rewards, the draw for a player returns an empty
        // collection, and the crate reports no permission rewards and no fixed rewards.
        assertTrue(crate.getRandomRewards(StandInServer.server.addPlayer("Drawer", StandInServer.world)).isEmpty());
        assertFalse(crate.hasPermissionRewards());
        assertEquals(0, crate.getFixedRewards().size());
    }
}
