/*
 * Tests Pouch.rollAmount against the min, max and use-decimals values set on a config in a
 * temporary folder.
 */
package me.PM2.AdvancedCrates.animations.pouches;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Pouch;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PouchRulesTest {
    @TempDir
    Path folder;

    private Pouch pouch(double min, double max, boolean decimals) {
        SimpleConfig config = new SimpleConfig(this.folder.resolve("coins.yml").toString(), true, false);
        config.set("min", min);
        config.set("max", max);
        config.set("use-decimals", decimals);
        return new Pouch("coins", config);
    }

    @Test
    void anEmptyRangeGivesItsMinimum() {
        // With min 5 above max 2, the roll gives the minimum, 5.0.
        assertEquals(5.0, this.pouch(5, 2, true).rollAmount());
    }

    @Test
    void wholeAmountsCoverTheRangeWithBothEnds() {
        // Without decimals, 100 rolls from 2 to 4 must produce exactly 2.0, 3.0 and 4.0, so both
        // ends are reachable. The test relies on 100 rolls being enough to hit all three.
        Pouch pouch = this.pouch(2, 4, false);
        Set<Double> amounts = new TreeSet<>();
        for (int i = 0; i < 100; i++) {
            amounts.add(pouch.rollAmount());
        }
        assertEquals(Set.of(2.0, 3.0, 4.0), amounts);
    }

    @Test
    void decimalAmountsStayBelowTheMaximum() {
        // With decimals, 50 rolls from 2 to 3 must all fall in [2, 3), and at least two must
        // differ, so the top end is excluded.
        Pouch pouch = this.pouch(2, 3, true);
        Set<Double> amounts = new TreeSet<>();
        for (int i = 0; i < 50; i++) {
            amounts.add(pouch.rollAmount());
        }
        assertTrue(amounts.size() > 1 && amounts.stream().allMatch(amount -> amount >= 2 && amount < 3), "amounts " + amounts);
    }
}
