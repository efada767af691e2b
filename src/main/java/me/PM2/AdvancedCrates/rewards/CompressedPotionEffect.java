/*
 * A PotionEffect that adds itself to a potion item and turns to and from a
 * "type;duration;amplifier" text form. parse and toString use the same separator and order, so a
 * parsed value prints back in the form it was read.
 */
package me.PM2.AdvancedCrates.rewards;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CompressedPotionEffect extends PotionEffect {

    public CompressedPotionEffect(PotionEffectType type, int duration, int amplifier) {
        super(type, duration, amplifier);
    }

    public ItemStack applyTo(ItemStack item) {
        // On every version except MC1_8_R3 only PotionMeta items change, with true overwriting an
        // effect of the same type.
        if (MinecraftVersion.getVersion() != MinecraftVersion.MC1_8_R3) {
            if (item.getItemMeta() instanceof PotionMeta) {
                PotionMeta meta = (PotionMeta) item.getItemMeta();
                meta.addCustomEffect(this, true);
                item.setItemMeta(meta);
            }
        } else {
            // On MC1_8_R3 the legacy Potion read from the item is applied back first, and the meta
            // is cast without a check.
            Potion potion = Potion.fromItemStack(item);
            potion.apply(item);
            PotionMeta meta = (PotionMeta) item.getItemMeta();
            meta.addCustomEffect(this, true);
            item.setItemMeta(meta);
        }

        return item;
    }

    @Override
    public String toString() {
        return "" + this.getType().getName() + ";" + this.getDuration() + ";" + this.getAmplifier();
    }

    /**
     * For "SPEED;200;1" the effect lasts 200 ticks at amplifier 1, level II; fewer than three
     * parts throws ArrayIndexOutOfBoundsException.
     */
    public static CompressedPotionEffect parse(String plain) {
        String[] split = plain.split(";");
        PotionEffectType type = PotionEffectType.getByName(split[0]);
        int duration = Integer.parseInt(split[1]);
        int amplifier = Integer.parseInt(split[2]);

        return new CompressedPotionEffect(type, duration, amplifier);
    }

}
