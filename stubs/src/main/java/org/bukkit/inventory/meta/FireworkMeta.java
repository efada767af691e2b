// Stand-in for Bukkit's FireworkMeta.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.FireworkEffect;

public interface FireworkMeta extends ItemMeta {
    void addEffects(Iterable<FireworkEffect> effects);

    void setPower(int power);

    List<FireworkEffect> getEffects();

    int getPower();
}
