// Stand-in for CraftBukkit's potion meta: custom effects, one per type.
package org.bukkit.craftbukkit.v1_19_R2.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;

public class CraftMetaPotion extends CraftMetaItem implements PotionMeta {
    private List<PotionEffect> effects = new ArrayList<>();

    @Override
    public List<PotionEffect> getCustomEffects() {
        return new ArrayList<>(this.effects);
    }

    @Override
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        for (int i = 0; i < this.effects.size(); i++) {
            if (this.effects.get(i).getType() == effect.getType()) {
                if (!overwrite) {
                    return false;
                }
                // Returns true even for an identical effect; CraftBukkit returns false when
                // amplifier, duration and ambient all match.
                this.effects.set(i, effect);
                return true;
            }
        }
        this.effects.add(effect);
        return true;
    }

    @Override
    public boolean clearCustomEffects() {
        boolean had = !this.effects.isEmpty();
        this.effects.clear();
        return had;
    }

    @Override
    public CraftMetaPotion clone() {
        CraftMetaPotion copy = (CraftMetaPotion) super.clone();
        copy.effects = new ArrayList<>(this.effects);
        return copy;
    }
}
