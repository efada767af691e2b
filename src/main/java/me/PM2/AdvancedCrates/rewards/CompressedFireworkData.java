/*
 * Carries firework settings, a power and a list of effects, and writes them onto an item's meta in
 * applyTo. Rocket meta takes the power and every effect, star meta takes only the first effect,
 * and any other item is returned unchanged.
 */
package me.PM2.AdvancedCrates.rewards;

import java.util.Collections;
import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class CompressedFireworkData {
    int power;
    List<FireworkEffect> effects;
    boolean flicker = false;

    public CompressedFireworkData(List<FireworkEffect> effects, int power) {
        this.effects = effects;
        this.power = power;
    }

    public CompressedFireworkData(List<FireworkEffect> effects, int power, boolean flicker) {
        this.effects = effects;
        this.power = power;
        this.flicker = flicker;
    }

    /**
     * Single-effect constructors leave power at 0 and store an immutable singleton list, so later
     * add or remove calls on getEffects fail.
     */
    public CompressedFireworkData(FireworkEffect effect) {
        this.effects = Collections.singletonList(effect);
    }

    public CompressedFireworkData(FireworkEffect effect, boolean flicker) {
        this.effects = Collections.singletonList(effect);
        this.flicker = flicker;
    }

    public int getPower() {
        return this.power;
    }
    
    public List<FireworkEffect> getEffects() {
        return this.effects;
    }
    
    public void setPower(int power) {
        this.power = power;
    }
    
    public void setEffects(List<FireworkEffect> effects) {
        this.effects = effects;
    }
    
    public void setEffect(FireworkEffect effect) {
        this.effects = Collections.singletonList(effect);
    }

    /**
     * getItemMeta returns a copy, so each branch writes the changed meta back; addEffects appends
     * to effects already on the rocket rather than replacing them.
     */
    ItemStack applyTo(ItemStack item) {
        if (item.getItemMeta() instanceof FireworkMeta) {
            FireworkMeta meta = (FireworkMeta) item.getItemMeta();
            meta.setPower(this.power);
            meta.addEffects(this.effects);

            item.setItemMeta(meta);
        } else if (item.getItemMeta() instanceof FireworkEffectMeta) {
            FireworkEffectMeta meta = (FireworkEffectMeta) item.getItemMeta();
            // A star holds one effect, so extra effects are ignored and an empty list throws
            // IndexOutOfBoundsException.
            meta.setEffect(this.effects.get(0));

            item.setItemMeta(meta);
        }

        return item;
    }

}
