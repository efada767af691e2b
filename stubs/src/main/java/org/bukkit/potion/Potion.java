// Stand-in for Bukkit's old Potion: the custom effects of a potion item.
package org.bukkit.potion;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;

public class Potion {
    private final Collection<PotionEffect> effects = new ArrayList<>();

    /**
     * Non-potion items give an empty potion here; Bukkit's version throws
     * IllegalArgumentException.
     */
    public static Potion fromItemStack(ItemStack item) {
        Potion potion = new Potion();
        if (item.getItemMeta() instanceof PotionMeta) {
            potion.effects.addAll(((PotionMeta) item.getItemMeta()).getCustomEffects());
        }
        return potion;
    }

    public Collection<PotionEffect> getEffects() {
        return this.effects;
    }

    public void apply(ItemStack item) {
        PotionMeta meta = (PotionMeta) item.getItemMeta();
        this.effects.forEach(effect -> meta.addCustomEffect(effect, true));
        item.setItemMeta(meta);
    }
}
