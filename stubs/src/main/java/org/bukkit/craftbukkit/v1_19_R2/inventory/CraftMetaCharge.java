// Stand-in for CraftBukkit's firework star meta: takes one effect.
package org.bukkit.craftbukkit.v1_19_R2.inventory;

import org.bukkit.FireworkEffect;
import org.bukkit.inventory.meta.FireworkEffectMeta;

public class CraftMetaCharge extends CraftMetaItem implements FireworkEffectMeta {
    @Override
    public void setEffect(FireworkEffect effect) {
    }
}
