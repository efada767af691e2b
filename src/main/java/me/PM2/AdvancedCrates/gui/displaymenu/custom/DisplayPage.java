package me.PM2.AdvancedCrates.gui.displaymenu.custom;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.gui.displaymenu.RewardDisplayer;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.rewards.SaveableItemBuilder;

import org.bukkit.entity.Player;

public class DisplayPage {
    private final RewardDisplayer displayer;
    private final int page;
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

    public boolean load() {
        SimpleConfig config = this.displayer.getCrate().getConfig();
        String path = "pages." + this.page;
        if (!config.isConfigurationSection(path)) {
            return false;
        }
        this.rows = Math.max(1, Math.min(6, config.getInt(path + ".rows", 6)));
        for (int slot = 0; slot < this.rows * 9; slot++) {
            SaveableItemBuilder item = new SaveableItemBuilder(XMaterial.STONE);
            if (item.load(config, path + ".slots." + slot)) {
                this.items[slot / 9][slot % 9] = item;
            }
        }
        return true;
    }

    public void save() {
        SimpleConfig config = this.displayer.getCrate().getConfig();
        String path = "pages." + this.page;
        config.set(path, null);
        config.set(path + ".rows", this.rows);
        for (int slot = 0; slot < this.rows * 9; slot++) {
            if (this.items[slot / 9][slot % 9] != null) {
                this.items[slot / 9][slot % 9].save(config, path + ".slots." + slot, false);
            }
        }
    }

    public InventoryBuilder getInventory(Player player) {
        InventoryBuilder inventory = new InventoryBuilder(player, this.rows * 9, this.displayer.getCrate().getPreviewTitle());
        for (int slot = 0; slot < this.rows * 9; slot++) {
            if (this.items[slot / 9][slot % 9] != null) {
                inventory.setItem(slot, this.items[slot / 9][slot % 9].getItem());
            }
        }
        return inventory;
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
        this.nextSlot = nextRow * 9 + nextColumn;
        this.previousKey = previousKey;
        this.previousSlot = previousRow * 9 + previousColumn;
    }
}
