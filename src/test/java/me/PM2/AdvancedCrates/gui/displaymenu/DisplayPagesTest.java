package me.PM2.AdvancedCrates.gui.displaymenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.StandInServer;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.displaymenu.custom.DisplayPage;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.SaveableItemBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DisplayPagesTest {
    private final Player player = StandInServer.server.addPlayer("Steve", StandInServer.world);

    @TempDir
    Path folder;

    private RewardDisplayer displayer() {
        Crate crate = new Crate("gems", new SimpleConfig(this.folder.resolve("gems.yml").toString(), true, false), null, true);
        Map<Integer, DisplayPage> pages = new HashMap<>();
        return new RewardDisplayer(crate) {
            public void open(Player player) {
            }

            public InventoryBuilder buildInventory(Player player) {
                return null;
            }

            public void loadRewards() {
            }

            public Map<Integer, DisplayPage> getPages() {
                return pages;
            }
        };
    }

    @Test
    void everyFortyFiveRewardsMakeAPageAndThereIsAlwaysOne() {
        assertEquals(1, RewardDisplayer.getPageCount(0));
        assertEquals(1, RewardDisplayer.getPageCount(45));
        assertEquals(2, RewardDisplayer.getPageCount(46));
        assertEquals(2, RewardDisplayer.getPageCount(90));
        assertEquals(3, RewardDisplayer.getPageCount(91));
    }

    @Test
    void aPageHoldsUpToFiveRowsOfNine() {
        assertEquals(0, RewardDisplayer.getRewardRows(0, 1));
        assertEquals(1, RewardDisplayer.getRewardRows(9, 1));
        assertEquals(2, RewardDisplayer.getRewardRows(10, 1));
        assertEquals(5, RewardDisplayer.getRewardRows(100, 1));
        assertEquals(1, RewardDisplayer.getRewardRows(50, 2));
        assertEquals(0, RewardDisplayer.getRewardRows(45, 2));
    }

    @Test
    void aPageShowsItsItemsInItsRowsAndIsReadBackAsSaved() {
        RewardDisplayer displayer = this.displayer();
        DisplayPage page = new DisplayPage(displayer, 2);
        SaveableItemBuilder[][] items = new SaveableItemBuilder[6][9];
        items[0][4] = new SaveableItemBuilder(new ItemBuilder(XMaterial.CHEST).setName("Gem").build());
        items[1][8] = new SaveableItemBuilder(XMaterial.ARROW);
        page.setItems(items);
        page.setRows(2);
        InventoryBuilder inventory = page.getInventory(this.player);
        assertEquals(18, inventory.getSize());
        assertEquals("Gem", inventory.getInventory().getItem(4).getItemMeta().getDisplayName());
        assertEquals(Material.ARROW, inventory.getInventory().getItem(17).getType());
        assertEquals("gems", inventory.getTitle());
        page.save();

        DisplayPage loaded = new DisplayPage(displayer, 2);
        assertTrue(loaded.load());
        InventoryBuilder again = loaded.getInventory(this.player);
        assertEquals(18, again.getSize());
        assertEquals("Gem", again.getInventory().getItem(4).getItemMeta().getDisplayName());
        assertNull(again.getInventory().getItem(5));
    }

    @Test
    void aMissingPageIsNotLoadedAndResetDropsThePages() {
        RewardDisplayer displayer = this.displayer();
        assertFalse(new DisplayPage(displayer, 7).load());
        displayer.getPages().put(1, new DisplayPage(displayer, 1));
        displayer.reset();
        assertTrue(displayer.getPages().isEmpty());
    }
}
