// Stand-in for CraftBukkit's firework rocket meta: power and effects.
package org.bukkit.craftbukkit.v1_19_R2.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.inventory.meta.FireworkMeta;

public class CraftMetaFirework extends CraftMetaItem implements FireworkMeta {
    private List<FireworkEffect> effects = new ArrayList<>();
    private int power;

    @Override
    public void addEffects(Iterable<FireworkEffect> effects) {
        // Null entries are stored here; CraftBukkit throws IllegalArgumentException for any entry
        // that is not a FireworkEffect.
        effects.forEach(this.effects::add);
    }

    @Override
    public List<FireworkEffect> getEffects() {
        return new ArrayList<>(this.effects);
    }

    @Override
    public void setPower(int power) {
        if (power < 0 || power > 127) {
            throw new IllegalArgumentException("Power cannot be less than zero or greater than 127");
        }
        this.power = power;
    }

    @Override
    public int getPower() {
        return this.power;
    }

    @Override
    public CraftMetaFirework clone() {
        CraftMetaFirework copy = (CraftMetaFirework) super.clone();
        copy.effects = new ArrayList<>(this.effects);
        return copy;
    }
}
