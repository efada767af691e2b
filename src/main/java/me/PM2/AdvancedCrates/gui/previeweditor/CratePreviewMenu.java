package me.PM2.AdvancedCrates.gui.previeweditor;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.gui.displaymenu.RewardDisplayer;
import me.PM2.AdvancedCrates.gui.displaymenu.custom.CustomDefaultRewardDisplayer;
import me.PM2.AdvancedCrates.gui.displaymenu.custom.CustomRewardDisplayer;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.previeweditor.RewardPreview;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;

import org.bukkit.entity.Player;

public class CratePreviewMenu extends Menu {
    private final Crate crate;

    public CratePreviewMenu(MonthlyCrate plugin, Player player, Crate crate, Menu previousMenu) {
        super(plugin, player, previousMenu, "Preview " + crate.getName());
        this.crate = crate;
    }

    @Override
    public void populateInventory() {
        InventoryBuilder inventory = this.createInventory(9);
        inventory.setItem(0, new ItemBuilder(XMaterial.ARROW).setName("Back"));
        inventory.setItem(3, new ItemBuilder(XMaterial.CHEST).setName("Preview"));
        inventory.setItem(4, new ItemBuilder(XMaterial.BOOK).setName("Reward pages"));
        inventory.setItem(5, new ItemBuilder(XMaterial.ITEM_FRAME).setName("Custom pages"));
        this.openInventory();
    }

    @Override
    public void handleSlotClick(int slot) {
        if (slot == 0) {
            this.openParentMenu();
        } else if (slot == 3) {
            new RewardPreview(this.player, this, this.crate.getName(), this.crate).open();
        } else if (slot == 4 || slot == 5) {
            RewardDisplayer displayer = slot == 4 ? new CustomDefaultRewardDisplayer(this.crate) : new CustomRewardDisplayer(this.crate);
            displayer.loadRewards();
            displayer.open(this.player);
        }
    }
}
