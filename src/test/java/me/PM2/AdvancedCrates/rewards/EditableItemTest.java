package me.PM2.AdvancedCrates.rewards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.PM2.AdvancedCrates.StandInServer;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class EditableItemTest {
    static {
        StandInServer.world.getName();
    }

    @Test
    void leatherTakesAColourAndOtherItemsHaveNone() {
        EditableItem armour = new SaveableItemBuilder(new ItemStack(Material.LEATHER_HELMET));
        armour.setColor(new RGBColor(10, 20, 30));
        assertEquals(20, armour.getColor().getGreen());
        EditableItem stone = new SaveableItemBuilder(new ItemStack(Material.STONE));
        stone.setColor(new RGBColor(10, 20, 30));
        assertEquals(0, stone.getColor().getGreen());
    }

    @Test
    void editsStayUntilResetAndBuildingCanReset() {
        EditableItem key = new SaveableItemBuilder(new ItemStack(Material.CHEST));
        key.withName("&6Key");
        key.setAmount(3);
        key.addItemFlag(ItemFlag.HIDE_ENCHANTS);
        assertEquals("\u00a76Key", key.getFormattedName(false));
        assertEquals(List.of(ItemFlag.HIDE_ENCHANTS), key.getItemFlags());
        ItemBuilder built = key.buildItem(true);
        assertEquals(3, built.build().getAmount());
        assertEquals("&6Key", built.getName());
        assertEquals(1, key.getAmount());
        assertEquals("CHEST", key.getTitle());
    }

    @Test
    void potionEffectsAreListedAndCleared() {
        ItemStack potion = new ItemStack(Material.POTION);
        PotionMeta meta = (PotionMeta) potion.getItemMeta();
        meta.addCustomEffect(new PotionEffect(PotionEffectType.getByName("speed"), 200, 1), true);
        potion.setItemMeta(meta);
        EditableItem item = new SaveableItemBuilder(potion);
        assertEquals("SPEED;200;1", item.getPotionEffects().get(0).toString());
        item.clearPotionEffects();
        assertTrue(item.getPotionEffects().isEmpty());
    }
}
