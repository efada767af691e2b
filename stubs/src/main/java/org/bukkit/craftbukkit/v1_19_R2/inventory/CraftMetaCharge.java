// Stand-in for CraftBukkit's firework star meta: holds one effect.
package org.bukkit.craftbukkit.v1_19_R2.inventory;

import org.bukkit.FireworkEffect;
import org.bukkit.inventory.meta.FireworkEffectMeta;

/**
 * Holds one firework effect; hasEffect is true once one is set.
 */
public class CraftMetaCharge extends CraftMetaItem implements FireworkEffectMeta {
    private FireworkEffect effect;

    @Override
    public void setEffect(FireworkEffect effect) {
        this.effect = effect;
    }

    @Override
    public boolean hasEffect() {
        return this.effect != null;
    }

    @Override
    public FireworkEffect getEffect() {
        return this.effect;
    }
}
