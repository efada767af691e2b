package me.PM2.AdvancedCrates.animations.pouches;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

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
        assertEquals(5.0, this.pouch(5, 5, false).rollAmount());
        assertEquals(5.0, this.pouch(5, 2, true).rollAmount());
    }

    @Test
    void wholeAmountsStayInTheRangeWithBothEnds() {
        Pouch pouch = this.pouch(2, 4, false);
        for (int i = 0; i < 50; i++) {
            double amount = pouch.rollAmount();
            assertTrue(amount >= 2 && amount <= 4 && amount == Math.rint(amount), "amount " + amount);
        }
    }

    @Test
    void decimalAmountsStayBelowTheMaximum() {
        Pouch pouch = this.pouch(2, 3, true);
        for (int i = 0; i < 50; i++) {
            double amount = pouch.rollAmount();
            assertTrue(amount >= 2 && amount < 3, "amount " + amount);
        }
    }
}
