// Stand-in for Bukkit's Enchantment: an enchantment known by its key; the server registers the ones it has.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class Enchantment {
    private static final Map<NamespacedKey, Enchantment> byKey = new LinkedHashMap<>();
    public static final Enchantment QUICK_CHARGE = new Enchantment(NamespacedKey.minecraft("quick_charge"));
    private final NamespacedKey key;

    public Enchantment(NamespacedKey key) {
        this.key = key;
    }

    public static void registerEnchantment(Enchantment enchantment) {
        // A key that is already present is overwritten here; Bukkit throws
        // IllegalArgumentException for an already-set enchantment.
        byKey.put(enchantment.key, enchantment);
    }

    public static Enchantment getByKey(NamespacedKey key) {
        return byKey.get(key);
    }

    public static Enchantment[] values() {
        return byKey.values().toArray(new Enchantment[0]);
    }

    public String getName() {
        return this.key.getKey().toUpperCase(Locale.ENGLISH);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Enchantment && ((Enchantment) obj).key.equals(this.key);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }
}
