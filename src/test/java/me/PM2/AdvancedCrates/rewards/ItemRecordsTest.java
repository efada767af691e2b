package me.PM2.AdvancedCrates.rewards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import me.PM2.AdvancedCrates.StandInServer;

import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_19_R2.inventory.CraftMetaCharge;
import org.bukkit.craftbukkit.v1_19_R2.inventory.CraftMetaFirework;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.junit.jupiter.api.Test;

class ItemRecordsTest {
    static {
        StandInServer.world.getName();
    }

    @Test
    void potionEffectGoesOntoPotionsOnly() {
        CompressedPotionEffect effect = CompressedPotionEffect.parse("JUMP;40;0");
        ItemStack potion = effect.applyTo(new ItemStack(Material.POTION));
        List<?> effects = ((PotionMeta) potion.getItemMeta()).getCustomEffects();
        assertEquals(1, effects.size());
        assertEquals("JUMP;40;0", effects.get(0).toString());
        assertFalse(effect.applyTo(new ItemStack(Material.STONE)).hasItemMeta());
    }

    @Test
    void malformedPotionEffectsAreRefused() {
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> CompressedPotionEffect.parse("SPEED;200"));
        assertThrows(NumberFormatException.class, () -> CompressedPotionEffect.parse("SPEED;long;1"));
        assertThrows(IllegalArgumentException.class, () -> CompressedPotionEffect.parse("FLYING;20;1"));
    }

    @Test
    void fireworkDataSetsPowerAndEffectsOnRocketsAndTheFirstEffectOnStars() {
        FireworkEffect first = new FireworkEffect();
        FireworkEffect second = new FireworkEffect();
        CompressedFireworkData data = new CompressedFireworkData(List.of(first, second), 3);
        CraftMetaFirework rocket = (CraftMetaFirework) data.applyTo(new ItemStack(Material.FIREWORK_ROCKET)).getItemMeta();
        assertEquals(3, rocket.getPower());
        assertEquals(List.of(first, second), rocket.getEffects());
        CraftMetaCharge star = (CraftMetaCharge) data.applyTo(new ItemStack(Material.FIREWORK_STAR)).getItemMeta();
        assertSame(first, star.getEffect());
        assertFalse(data.applyTo(new ItemStack(Material.PAPER)).hasItemMeta());
    }
}
