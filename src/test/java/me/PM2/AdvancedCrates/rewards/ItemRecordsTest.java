package me.PM2.AdvancedCrates.rewards;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ItemRecordsTest {
    @Test
    void malformedPotionEffectsAreRefused() {
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> CompressedPotionEffect.parse("SPEED;200"));
        assertThrows(NumberFormatException.class, () -> CompressedPotionEffect.parse("SPEED;long;1"));
    }
}
