/*
 * One numbered page of a reward displayer as a grid of up to 6 rows of 9. Each slot holds a reward
 * or one of the displayer's named items, and optional next and previous arrows are also named
 * items. load reads the item grid, the row count and the arrows from the crate's config, and save
 * writes them back under the same path. getInventory draws the page, and getTargetPage tells which
 * page an arrow click leads to.
 */
package me.PM2.AdvancedCrates.gui.displaymenu.custom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.gui.displaymenu.RewardDisplayer;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.rewards.SaveableItemBuilder;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DisplayPage {
    private final RewardDisplayer displayer;
    private final int page;
    /**
     * Both grids are 6 by 9, so rows can be at most 6. Grids passed in through the setters must
     * cover rows times 9 slots.
     */
    private int rows = 6;
    private Reward[][] rewards = new Reward[6][9];
    private SaveableItemBuilder[][] items = new SaveableItemBuilder[6][9];
    private String nextKey;
    private int nextSlot;
    private String previousKey;
    private int previousSlot;

    public DisplayPage(RewardDisplayer displayer, int page) {
        this.displayer = displayer;
        this.page = page;
    }

    // A page names, per slot, the key of one of the displayer's items
    public boolean load() {
        SimpleConfig config = this.displayer.getCrate().getConfig();
        String path = this.displayer.getPagesPath() + "." + this.page;
        // Without a section for this page nothing changes and the caller gets false.
        if (!config.isConfigurationSection(path)) {
            return false;
        }
        // Limited to 1..6, so 9 reads as 6 and 0 as 1.
        this.rows = Math.max(1, Math.min(6, config.getInt(path + ".rows", 6)));
        for (int slot = 0; slot < this.rows * 9; slot++) {
            // Slot 10 goes to row 1, column 1. Slots past the row count keep whatever they held.
            this.items[slot / 9][slot % 9] = this.displayer.getItems().get(config.getString(path + ".slots." + slot));
        }
        this.nextKey = config.getString(path + ".next");
        this.nextSlot = config.getInt(path + ".next-slot");
        this.previousKey = config.getString(path + ".previous");
        this.previousSlot = config.getInt(path + ".previous-slot");
        return true;
    }

    public void save() {
        SimpleConfig config = this.displayer.getCrate().getConfig();
        String path = this.displayer.getPagesPath() + "." + this.page;
        // Clearing the page first removes slots that no longer hold an item.
        config.set(path, null);
        config.set(path + ".rows", this.rows);
        for (int slot = 0; slot < this.rows * 9; slot++) {
            for (Map.Entry<String, SaveableItemBuilder> item : this.displayer.getItems().entrySet()) {
                // Items are matched by identity, so a grid item that is not the displayer's own
                // object is not saved. If one object sits under two keys, the key met last wins.
                // Rewards are never written.
                if (item.getValue() == this.items[slot / 9][slot % 9]) {
                    config.set(path + ".slots." + slot, item.getKey());
                }
            }
        }
        config.set(path + ".next", this.nextKey);
        config.set(path + ".next-slot", this.nextSlot);
        config.set(path + ".previous", this.previousKey);
        config.set(path + ".previous-slot", this.previousSlot);
    }

    // Rewards show as they are given, the other items with the displayer's header and footer, the arrows as the displayer's items under their keys
    public InventoryBuilder getInventory(Player player) {
        String title = this.displayer.getTitle() != null ? this.displayer.getTitle() : this.displayer.getCrate().getPreviewTitle();
        InventoryBuilder inventory = new InventoryBuilder(player, this.rows * 9, title);
        for (int slot = 0; slot < this.rows * 9; slot++) {
            Reward reward = this.rewards[slot / 9][slot % 9];
            SaveableItemBuilder item = this.items[slot / 9][slot % 9];
            // A reward hides any item in the same slot.
            if (reward != null) {
                inventory.setItem(slot, reward.getItemBuilder().build());
            } else if (item != null) {
                // The clone keeps the header and footer off the displayer's shared item.
                inventory.setItem(slot, this.withHeaderAndFooter(item.getItem().clone()));
            }
        }
        // Arrows are placed last, so they replace anything in their slots. They are used as they
        // are, with no clone and no header or footer.
        if (this.displayer.getItems().containsKey(this.nextKey)) {
            inventory.setItem(this.nextSlot, this.displayer.getItems().get(this.nextKey).getItem());
        }
        if (this.displayer.getItems().containsKey(this.previousKey)) {
            inventory.setItem(this.previousSlot, this.displayer.getItems().get(this.previousKey).getItem());
        }
        return inventory;
    }

    private ItemStack withHeaderAndFooter(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        // Builds the lore as header, then the item's own lore, then footer, skipping parts that
        // are null.
        List<String> lore = new ArrayList<>();
        if (this.displayer.getHeader() != null) {
            lore.add(this.displayer.getHeader());
        }
        if (meta.getLore() != null) {
            lore.addAll(meta.getLore());
        }
        if (this.displayer.getFooter() != null) {
            lore.add(this.displayer.getFooter());
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    // The page a click on the slot leads to: the next or the previous one from its arrow, else this one
    public int getTargetPage(int slot) {
        // Next is checked first, so if both arrows share a slot the click goes forward. A null key
        // turns its arrow off.
        if (this.nextKey != null && slot == this.nextSlot) {
            return this.page + 1;
        }
        if (this.previousKey != null && slot == this.previousSlot) {
            return this.page - 1;
        }
        return this.page;
    }

    public int getPage() {
        return this.page;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setRewards(Reward[][] rewards) {
        this.rewards = rewards;
    }

    public void setItems(SaveableItemBuilder[][] items) {
        this.items = items;
    }

    public void setNavigation(String nextKey, int nextRow, int nextColumn, String previousKey, int previousRow, int previousColumn) {
        this.nextKey = nextKey;
        // Row 5, column 8 gives slot 53.
        this.nextSlot = nextRow * 9 + nextColumn;
        this.previousKey = previousKey;
        this.previousSlot = previousRow * 9 + previousColumn;
    }
}
