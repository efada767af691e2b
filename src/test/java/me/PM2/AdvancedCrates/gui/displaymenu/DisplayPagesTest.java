/*
 * Tests DisplayPage save and load through the config of the crate owned by a RewardDisplayer, plus
 * RewardDisplayer.reset. A page stores each slot as the key of its item in the displayer's items
 * map, and a loaded page rebuilds its inventory from those keys together with the displayer's
 * title and header.
 */
package me.PM2.AdvancedCrates.gui.displaymenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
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

    /**
     * Builds an anonymous RewardDisplayer over a new gems crate. Its pages and items maps are
     * fixed, with items gem and next, and pages live under custom-pages. open, buildInventory and
     * loadRewards do nothing, so only page logic runs.
     */
    private RewardDisplayer displayer() {
        Crate crate = new Crate("gems", new SimpleConfig(this.folder.resolve("gems.yml").toString(), true, false), null, true);
        Map<Integer, DisplayPage> pages = new HashMap<>();
        Map<String, SaveableItemBuilder> items = new HashMap<>();
        items.put("gem", new SaveableItemBuilder(new ItemBuilder(XMaterial.CHEST).setName("Gem").build()));
        items.put("next", new SaveableItemBuilder(XMaterial.ARROW));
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

            public String getPagesPath() {
                return "custom-pages";
            }

            public Map<String, SaveableItemBuilder> getItems() {
                return items;
            }

            public String getTitle() {
                return "Gems";
            }

            public String getHeader() {
                return "Top";
            }
        };
    }

    @Test
    void aPageNamesTheDisplayersItemsAndIsReadBackAsSaved() {
        RewardDisplayer displayer = this.displayer();
        DisplayPage page = new DisplayPage(displayer, 2);
        // The grid is indexed [row][column], so items[0][4] is slot 4 (0 * 9 + 4).
        SaveableItemBuilder[][] items = new SaveableItemBuilder[6][9];
        items[0][4] = displayer.getItems().get("gem");
        page.setItems(items);
        // Two rows give an inventory of 18 slots.
        page.setRows(2);
        // The next item is expected at slot 17, which is row 1, column 8 (1 * 9 + 8).
        page.setNavigation("next", 1, 8, null, 1, 0);
        page.save();
        // Saving writes the item key under custom-pages.<page>.slots.<slot>.
        assertEquals("gem", displayer.getCrate().getConfig().getString("custom-pages.2.slots.4"));

        DisplayPage loaded = new DisplayPage(displayer, 2);
        // load returns true for a page that was saved. It returns false for page 7, which never
        // was.
        assertTrue(loaded.load());
        InventoryBuilder inventory = loaded.getInventory(this.player);
        assertEquals(18, inventory.getSize());
        assertEquals("Gems", inventory.getTitle());
        assertEquals("Gem", inventory.getInventory().getItem(4).getItemMeta().getDisplayName());
        // The displayed gem keeps its name Gem and gets the displayer's header Top as its lore.
        assertEquals(List.of("Top"), inventory.getInventory().getItem(4).getItemMeta().getLore());
        assertEquals(Material.ARROW, inventory.getInventory().getItem(17).getType());
        assertNull(inventory.getInventory().getItem(5));
        // Slot 17 leads to page 3, one past this page 2. Slot 9, row 1, column 0, gives 2, the
        // page's own number.
        assertEquals(3, loaded.getTargetPage(17));
        assertEquals(2, loaded.getTargetPage(9));
    }

    @Test
    void aMissingPageIsNotLoadedAndResetDropsThePages() {
        RewardDisplayer displayer = this.displayer();
        assertFalse(new DisplayPage(displayer, 7).load());
        displayer.getPages().put(1, new DisplayPage(displayer, 1));
        // reset empties the displayer's pages map.
        displayer.reset();
        assertTrue(displayer.getPages().isEmpty());
    }
}
