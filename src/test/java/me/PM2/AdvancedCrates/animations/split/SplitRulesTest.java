/*
 * Asserts that Utils.isModernVersion is true on the server these tests run against.
 */
package me.PM2.AdvancedCrates.animations.split;

import static org.junit.jupiter.api.Assertions.assertTrue;

import me.PM2.AdvancedCrates.utils.Utils;

import org.junit.jupiter.api.Test;

class SplitRulesTest {
    @Test
    void soundNamesAreModernOnThisServer() {
        assertTrue(Utils.isModernVersion());
    }
}
