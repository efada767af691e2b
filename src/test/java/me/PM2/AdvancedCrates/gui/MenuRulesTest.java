/*
 * Tests ItemBuilder lore wrapping, copying and text replacement, and Menu.calculateSize for paged
 * lists. It also checks that edits made to a Crate reach its file when CratesEditMenu closes.
 */
package me.PM2.AdvancedCrates.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.StandInServer;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.RGBColor;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenuRulesTest {
    @TempDir
    Path folder;

    static {
        // Reading StandInServer.world forces StandInServer's static initialisation before any test
        // in this class runs.
        StandInServer.world.getName();
    }

    @Test
    void wrappedLoreBreaksAtWidthAndKeepsPrefix() {
        ItemBuilder builder = new ItemBuilder(XMaterial.PAPER).setName("Info");
        // Width 12 with prefix &7: "one two three" is 13 characters, so "three" starts a new line,
        // and the same happens to "five". Each wrapped line gets the prefix, and the empty line
        // added first is kept.
        builder.addLore("").addWrappedLore("&7", 12, "one two three four five");
        assertEquals(Arrays.asList("", "&7one two", "&7three four", "&7five"), builder.getLore());
    }

    @Test
    void copiesAreIndependentAndTextIsReplacedInNameAndLore() {
        ItemBuilder base = new ItemBuilder(XMaterial.CHEST).setName("Win %amount%").setLore("You get %amount%");
        // Text is replaced only on the clone, so the base name keeps %amount%, which shows the two
        // share no name.
        ItemBuilder copy = base.clone().replaceText("%amount%", "5");
        assertEquals("Win 5", copy.getName());
        assertEquals(List.of("You get 5"), copy.getLore());
        assertEquals("Win %amount%", base.getName());
    }

    @Test
    void pagedListSizeCountsRowsOfFiveOnThePage() {
        Menu menu = new ListEditor(null, null, null, "List", "key", List.of(), XMaterial.PAPER, 1);
        // The expected sizes are whole rows of 9, capped at 54 for 100 items. A page past the
        // items, page 3 of 10, gives 0.
        assertEquals(9, menu.calculateSize(4, 3, 1));
        assertEquals(18, menu.calculateSize(4, 6, 1));
        assertEquals(54, menu.calculateSize(4, 100, 2));
        assertEquals(18, menu.calculateSize(4, 37, 2));
        assertEquals(0, menu.calculateSize(4, 10, 3));
    }

    @Test
    void crateEditsReachItsFileWhenItsMenuCloses() {
        String path = this.folder.resolve("gems.yml").toString();
        // The crate is built with the last flag true, and every change below goes through its
        // getters and setters.
        Crate crate = new Crate("gems", new SimpleConfig(path, true, false), null, true);
        crate.setAnimation("cosmic");
        crate.setEnabled(false);
        crate.getEntries().add("say opened");
        crate.getItem().setItemStack(new ItemStack(Material.LEATHER_HELMET));
        crate.getItem().setColor(new RGBColor(1, 2, 3));
        // onClose with null for the other arguments must save the crate. The reload reads a fresh
        // SimpleConfig of the same path.
        new CratesEditMenu(null, null, null, crate).onClose();
        Crate loaded = new Crate("gems", new SimpleConfig(path, false, false), null, false);
        assertEquals("cosmic", loaded.getAnimationType());
        assertEquals(false, loaded.isEnabled());
        // Entries added through getEntries come back from getCommands.
        assertEquals(List.of("say opened"), loaded.getCommands());
        assertEquals(Material.LEATHER_HELMET, loaded.getItem().getItem().getType());
        assertEquals(3, loaded.getItem().getColor().getBlue());
    }
}
