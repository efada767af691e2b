// Stand-in for Bukkit's Enchantment: enchantments by name and by key.
package org.bukkit.enchantments;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.NamespacedKey;

public class Enchantment {
    private static final List<Enchantment> values = new ArrayList<>();
    public static final Enchantment QUICK_CHARGE = new Enchantment("QUICK_CHARGE");
    private final String name;
    private final NamespacedKey key;

    public Enchantment(String name) {
        this.name = name;
        this.key = NamespacedKey.minecraft(name.toLowerCase(Locale.ENGLISH));
        values.add(this);
    }

    public static Enchantment getByKey(NamespacedKey key) {
        return values.stream().filter(enchantment -> enchantment.key.equals(key)).findFirst().orElse(null);
    }

    public static Enchantment getByName(String name) {
        return values.stream().filter(enchantment -> enchantment.name.equals(name)).findFirst().orElse(null);
    }

    public String getName() {
        return this.name;
    }

    public static Enchantment[] values() {
        return values.toArray(new Enchantment[0]);
    }
}
