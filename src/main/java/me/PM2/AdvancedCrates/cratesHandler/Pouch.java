/*
 * Holds a pouch's name and its config, and reads from that config its command list, its two flags
 * and a random amount between the "min" and "max" keys. The "use-decimals" flag decides whether
 * rollAmount draws a fraction or a whole number.
 */
package me.PM2.AdvancedCrates.cratesHandler;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.config.SimpleConfig;

public class Pouch {
    private final String name;
    private final SimpleConfig config;

    public Pouch(String name, SimpleConfig config) {
        this.name = name;
        this.config = config;
    }

    public String getName() {
        return this.name;
    }

    public List<String> getCommands() {
        return this.config.getStringList("commands");
    }

    public boolean useDecimals() {
        return this.config.getBoolean("use-decimals");
    }

    public boolean hasBigNumbers() {
        return this.config.getBoolean("big-numbers");
    }

    // A number from min to max, whole unless the pouch uses decimals; min when the range is empty.
    public double rollAmount() {
        double min = this.config.getDouble("min");
        double max = this.config.getDouble("max");
        if (max <= min) {
            return min;
        }
        // The decimal draw can reach min but stays below max, while the whole draw includes both
        // ends. With min 5 and max 10 it calls nextLong(5, 11), giving 5 to 10. Casting to long
        // drops any fraction, so min 2.7 starts the whole range at 2.
        return this.useDecimals() ? ThreadLocalRandom.current().nextDouble(min, max) : ThreadLocalRandom.current().nextLong((long) min, (long) max + 1L);
    }
}
