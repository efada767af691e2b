/*
 * Checks what Utils.playEffect writes to StandInServer.output for a particle name, an effect name
 * or neither, each with a count of 10.
 */
package me.PM2.AdvancedCrates.animations.display;

import static org.junit.jupiter.api.Assertions.assertEquals;

import me.PM2.AdvancedCrates.StandInServer;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

class DisplayEffectsTest {
    private final Location location = new Location(StandInServer.world, 4.5, 66, 4.5);

    private String played(String particle, String effect) {
        StandInServer.output.reset();
        Utils.playEffect(this.location, particle, effect, 10);
        return StandInServer.output.toString().trim();
    }

    @Test
    void aParticleIsShownWhereTheServerHasThemAndTheWorldEffectOtherwise() {
        // The location 4.5, 66, 4.5 prints as 4 66 4. A particle line puts the count before the
        // name, and an effect line puts it after. With both null, nothing is written.
        assertEquals("[world] 10 FLAME at 4 66 4", played("FLAME", null));
        assertEquals("[world] SMOKE 10 at 4 66 4", played(null, "SMOKE"));
        assertEquals("", played(null, null));
    }
}
