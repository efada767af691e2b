/*
 * Tests SaveableItemBuilder through EditableItem and through its config round trip. It covers
 * leather colour, potion effects, display name, firework power and a firework star's effect, and
 * checks that reset returns to the loaded state in the same ItemBuilder.
 */
package me.PM2.AdvancedCrates.rewards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import me.PM2.AdvancedCrates.StandInServer;
import me.PM2.AdvancedCrates.config.SimpleConfig;

import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EditableItemTest {
    @TempDir
    Path folder;

    static {
        // Reading StandInServer.world forces StandInServer's static initialisation before any test
        // in this class runs.
        StandInServer.world.getName();
    }

    @Test
    void leatherTakesAColourAndOtherItemsHaveNone() {
        EditableItem armour = new SaveableItemBuilder(new ItemStack(Material.LEATHER_HELMET));
        armour.setColor(new RGBColor(10, 20, 30));
        assertEquals(20, armour.getColor().getGreen());
        EditableItem stone = new SaveableItemBuilder(new ItemStack(Material.STONE));
        stone.setColor(new RGBColor(10, 20, 30));
        // Stone takes no colour, so after setColor it still reports green 0, unlike the leather
        // helmet, which keeps 20.
        assertEquals(0, stone.getColor().getGreen());
    }

    @Test
    void savedItemKeepsEffectsPowerAndNameThroughReset() {
        SimpleConfig config = new SimpleConfig(this.folder.resolve("items.yml").toString(), true, false);
        ItemStack potion = new ItemStack(Material.POTION);
        PotionMeta meta = (PotionMeta) potion.getItemMeta();
        meta.addCustomEffect(new PotionEffect(PotionEffectType.getByName("jump"), 40, 2), true);
        potion.setItemMeta(meta);
        SaveableItemBuilder saved = new SaveableItemBuilder(potion);
        // The name Leap is set before saving, so it is stored with the potion.
        saved.withName("Leap");
        saved.save(config, "potion", false);
        ItemStack rocket = new ItemStack(Material.FIREWORK_ROCKET);
        FireworkMeta rocketMeta = (FireworkMeta) rocket.getItemMeta();
        rocketMeta.setPower(2);
        rocket.setItemMeta(rocketMeta);
        // The rocket goes into the same config under its own key, with the last flag true, unlike
        // the potion.
        new SaveableItemBuilder(rocket).save(config, "rocket", true);

        // A fresh SimpleConfig of the same path makes both loads read what save left in the file.
        SimpleConfig read = new SimpleConfig(this.folder.resolve("items.yml").toString(), false, false);
        SaveableItemBuilder loaded = new SaveableItemBuilder(new ItemStack(Material.STONE));
        // The builder is taken before any load so that later checks can prove loads and reset keep
        // this same object.
        ItemBuilder builder = loaded.getBuilder();
        loaded.load(read, "potion");
        // The effect reads back as type;duration;amplifier, here JUMP, 40 and 2.
        assertEquals("JUMP;40;2", loaded.getPotionEffects().get(0).toString());
        loaded.withName("Other");
        // reset drops the name Other and restores Leap from the last load, not the STONE item the
        // builder was made with.
        loaded.reset();
        assertSame(builder, loaded.getBuilder());
        assertEquals("Leap", builder.getName());
        loaded.load(read, "rocket");
        // Loading the rocket into the same SaveableItemBuilder puts power 2 on the builder taken
        // before the first load.
        assertEquals(2, ((FireworkMeta) builder.getMeta()).getPower());
    }

    @Test
    void aFireworkStarKeepsItsEffect() {
        SimpleConfig config = new SimpleConfig(this.folder.resolve("star.yml").toString(), true, false);
        ItemStack star = new ItemStack(Material.FIREWORK_STAR);
        FireworkEffectMeta meta = (FireworkEffectMeta) star.getItemMeta();
        FireworkEffect effect = new FireworkEffect();
        meta.setEffect(effect);
        star.setItemMeta(meta);
        new SaveableItemBuilder(star).save(config, "star", false);
        SaveableItemBuilder loaded = new SaveableItemBuilder(new ItemStack(Material.STONE));
        loaded.load(config, "star");
        // The star is saved and loaded through one in-memory config, and the loaded meta holds the
        // very same FireworkEffect object.
        assertSame(effect, ((FireworkEffectMeta) loaded.getBuilder().getMeta()).getEffect());
    }
}
