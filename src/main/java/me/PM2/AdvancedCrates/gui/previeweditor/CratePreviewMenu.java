/*
 * Builds an 18-slot admin menu for one crate's preview pages and routes each click to an action.
 * Clicks open the live preview, open one of the two reward-page displayers, prompt for the custom
 * pages' title, header or footer through an InputMenu, or store the item in the player's main hand
 * into a displayer. Every change builds a fresh displayer, loads it from the crate's config, edits
 * it, saves the displayer and then writes the crate config file. Text answers come back through
 * handleInput, keyed by the field name that was passed to InputMenu as its title.
 */
package me.PM2.AdvancedCrates.gui.previeweditor;

import com.cryptomorin.xseries.XMaterial;

import java.util.Map;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.InputMenu;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.gui.displaymenu.RewardDisplayer;
import me.PM2.AdvancedCrates.gui.displaymenu.custom.CustomDefaultRewardDisplayer;
import me.PM2.AdvancedCrates.gui.displaymenu.custom.CustomRewardDisplayer;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.previeweditor.RewardPreview;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.SaveableItemBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CratePreviewMenu extends Menu {
    private final Crate crate;

    public CratePreviewMenu(MonthlyCrate plugin, Player player, Crate crate, Menu previousMenu) {
        super(plugin, player, previousMenu, "Preview " + crate.getName());
        this.crate = crate;
    }

    @Override
    public void populateInventory() {
        // The slot numbers used here must match the ones tested in handleSlotClick; slots 9 to 11
        // and 14 sit in the second row.
        InventoryBuilder inventory = this.createInventory(18);
        inventory.setItem(0, new ItemBuilder(XMaterial.ARROW).setName("Back"));
        inventory.setItem(3, new ItemBuilder(XMaterial.CHEST).setName("Preview"));
        inventory.setItem(4, new ItemBuilder(XMaterial.BOOK).setName("Reward pages"));
        inventory.setItem(5, new ItemBuilder(XMaterial.ITEM_FRAME).setName("Custom pages"));
        inventory.setItem(9, new ItemBuilder(XMaterial.NAME_TAG).setName("Custom pages: title"));
        inventory.setItem(10, new ItemBuilder(XMaterial.PAPER).setName("Custom pages: header"));
        inventory.setItem(11, new ItemBuilder(XMaterial.PAPER).setName("Custom pages: footer"));
        inventory.setItem(12, new ItemBuilder(XMaterial.HOPPER).setName("Custom pages: add the held item, list the items"));
        inventory.setItem(14, new ItemBuilder(XMaterial.SPECTRAL_ARROW).setName("Reward pages: the held item fills the empty slots, list the items"));
        this.openInventory();
    }

    @Override
    public void handleSlotClick(int slot) {
        if (slot == 0) {
            this.openParentMenu();
        } else if (slot == 3) {
            new RewardPreview(this.player, this, this.crate.getName(), this.crate).open();
        } else if (slot == 4 || slot == 5) {
            // Slot 4 opens the default reward pages and slot 5 the custom pages; both are loaded
            // from config before being shown.
            RewardDisplayer displayer = slot == 4 ? new CustomDefaultRewardDisplayer(this.crate) : new CustomRewardDisplayer(this.crate);
            displayer.loadRewards();
            displayer.open(this.player);
        } else if (slot >= 9 && slot <= 11) {
            // The slot picks the field by its offset from 9; for example, slot 10 gives index 1,
            // "header". That name is passed as the prompt's title so handleInput can tell which
            // field the answer belongs to.
            String[] parts = {"title", "header", "footer"};
            new InputMenu(this.plugin, this.player, parts[slot - 9], "The custom pages' " + parts[slot - 9], String.class, this);
        } else if (slot == 12) {
            CustomRewardDisplayer displayer = new CustomRewardDisplayer(this.crate);
            displayer.loadRewards();
            // The held item goes under the displayer's next free key; with an empty hand nothing
            // is added, but the displayer is still saved.
            this.addHeldItem(displayer.getItems(), displayer.nextFreeKey());
            // The displayer's save comes first so its data is in the crate config before the file
            // is written.
            displayer.save();
            this.crate.getConfig().saveConfig();
            displayer.listItems().forEach(this.player::sendMessage);
        } else if (slot == 14) {
            CustomDefaultRewardDisplayer displayer = new CustomDefaultRewardDisplayer(this.crate);
            displayer.loadRewards();
            String key = displayer.nextFreeKey();
            this.addHeldItem(displayer.getBuilders(), key);
            // The key just used is recorded as the fallback, whether or not an item was stored
            // under it.
            displayer.setFallbackKey(key);
            displayer.saveConfig();
            this.crate.getConfig().saveConfig();
            displayer.buildLoreLines().forEach(this.player::sendMessage);
        }
    }

    /**
     * Copies the main-hand item into the map under the key; the clone keeps later changes to the
     * player's stack out of the stored item, and a null or AIR stack stores nothing.
     */
    private void addHeldItem(Map<String, SaveableItemBuilder> items, String key) {
        ItemStack held = this.player.getInventory().getItemInMainHand();
        if (held != null && held.getType() != Material.AIR) {
            items.put(key, new SaveableItemBuilder(held.clone()));
        }
    }

    @Override
    public boolean handleInput(String title, String answer) {
        // Reloads the custom displayer from config before editing so other saved fields are kept.
        // Any title that is neither "title" nor "header" sets the footer. It always returns true.
        CustomRewardDisplayer displayer = new CustomRewardDisplayer(this.crate);
        displayer.loadRewards();
        if (title.equals("title")) {
            displayer.setTitle(answer);
        } else if (title.equals("header")) {
            displayer.setHeader(answer);
        } else {
            displayer.setFooter(answer);
        }
        displayer.save();
        this.crate.getConfig().saveConfig();
        return true;
    }
}
