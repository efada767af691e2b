// Stand-in for Bukkit's PotionEffectType: effect types by name.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class PotionEffectType {
    private static final Map<String, PotionEffectType> byName = new LinkedHashMap<>();
    private final String name;

    static {
        // Only these fourteen exist; other Bukkit names, such as POISON, give null.
        for (String name : new String[] {"SPEED", "SLOW", "FAST_DIGGING", "INCREASE_DAMAGE", "HEAL", "JUMP", "REGENERATION",
                "DAMAGE_RESISTANCE", "FIRE_RESISTANCE", "WATER_BREATHING", "INVISIBILITY", "NIGHT_VISION", "ABSORPTION", "LUCK"}) {
            byName.put(name, new PotionEffectType(name));
        }
    }

    private PotionEffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public static PotionEffectType getByName(String name) {
        return byName.get(name.toUpperCase(Locale.ROOT));
    }
}
