// Stand-in for Bukkit's FireworkEffectMeta (a firework star).
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public interface FireworkEffectMeta extends ItemMeta {
    void setEffect(FireworkEffect effect);

    boolean hasEffect();

    FireworkEffect getEffect();
}
