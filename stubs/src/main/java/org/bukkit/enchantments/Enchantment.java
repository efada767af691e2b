// Stand-in for Bukkit's Enchantment: enchantments by name.
package org.bukkit.enchantments;

import java.util.ArrayList;
import java.util.List;

public class Enchantment {
    private static final List<Enchantment> values = new ArrayList<>();
    public static final Enchantment QUICK_CHARGE = new Enchantment("QUICK_CHARGE");
    private final String name;

    public Enchantment(String name) {
        this.name = name;
        values.add(this);
    }

    public String getName() {
        return this.name;
    }

    public static Enchantment[] values() {
        return values.toArray(new Enchantment[0]);
    }
}
