/*
 * Builds a 27-slot menu for one crate, with buttons that open the animation, reward, action and
 * key-item editors. Each of those editors gets this menu as its parent, so its back button returns
 * here. The crate is saved when the menu closes.
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.previeweditor.CratePreviewOrRewardMenu;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;

import org.bukkit.entity.Player;

public class CratesEditMenu extends Menu {
    private final Crate crate;

    public CratesEditMenu(MonthlyCrate plugin, Player player, Menu previousMenu, Crate crate) {
        super(plugin, player, previousMenu, "Edit " + crate.getName());
        this.crate = crate;
    }

    @Override
    public void populateInventory() {
        InventoryBuilder inventory = this.createInventory(27);
        inventory.setItem(0, new ItemBuilder(XMaterial.ARROW).setName("Back"));
        inventory.setItem(11, new ItemBuilder(XMaterial.BEACON).setName("Animation").addLore("Now: " + this.crate.getAnimationType()));
        inventory.setItem(13, new ItemBuilder(XMaterial.CHEST).setName("Rewards"));
        inventory.setItem(15, new ItemBuilder(XMaterial.COMMAND_BLOCK).setName("Actions and commands"));
        inventory.setItem(22, new ItemBuilder(XMaterial.ENDER_CHEST).setName("Key item"));
        this.openInventory();
    }

    /**
     * Clicks on any other slot, including empty ones, do nothing.
     */
    @Override
    public void handleSlotClick(int slot) {
        if (slot == 0) {
            this.openParentMenu();
        } else if (slot == 11) {
            new CratePickAnimation(this.plugin, this.player, this, this.crate).open();
        } else if (slot == 13) {
            new CratePreviewOrRewardMenu(this.plugin, this.player, this.crate, this).open();
        } else if (slot == 15) {
            new CratesActions(this.plugin, this.player, this, this.crate).open();
        } else if (slot == 22) {
            new CratesEssentials(this.plugin, this.player, this, this.crate).open();
        }
    }

    @Override
    public void onClose() {
        this.crate.save();
    }
}
