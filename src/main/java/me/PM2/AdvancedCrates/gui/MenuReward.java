/*
 * Edits one reward's chance, enabled flag and command list from a 27-slot menu. The chance is
 * typed through an InputMenu and comes back in handleInput, and the commands are edited in a
 * ListEditor whose parent is this menu. The reward is saved after each change and again when going
 * back.
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.entity.Player;

public class MenuReward extends Menu {
    private final Reward reward;

    public MenuReward(MonthlyCrate plugin, Player player, Menu previousMenu, String name, Reward reward) {
        super(plugin, player, previousMenu, "Reward " + name);
        this.reward = reward;
    }

    @Override
    public void populateInventory() {
        InventoryBuilder inventory = this.createInventory(27);
        inventory.setItem(0, new ItemBuilder(XMaterial.ARROW).setName("Back"));
        inventory.setItem(4, this.reward.buildItemStack());
        inventory.setItem(11, new ItemBuilder(XMaterial.PAPER).setName("Chance").addLore("Now: " + this.reward.getChance()));
        inventory.setItem(13, new ItemBuilder(XMaterial.ITEM_FRAME).setName("Enabled").addLore("Now: " + this.reward.isEnabled()));
        inventory.setItem(15, new ItemBuilder(XMaterial.COMMAND_BLOCK).setName("Commands"));
        this.openInventory();
    }

    @Override
    public void handleSlotClick(int slot) {
        if (slot == 0) {
            this.openParentMenu();
        } else if (slot == 11) {
            // The menu's own title is the prompt title; handleInput ignores it, since chance is
            // the only typed value here.
            new InputMenu(this.plugin, this.player, this.title, "Type the chance", Double.toString(this.reward.getChance()), Double.class, this);
        } else if (slot == 13) {
            this.reward.setEnabled(!this.reward.isEnabled());
            this.reward.save();
            this.open();
        } else if (slot == 15) {
            // This menu is not a CratesActions, so the list editor adds and removes commands
            // directly in the reward's list.
            new ListEditor(this.plugin, this.player, this, this.title, "commands", this.reward.getCommands(), XMaterial.OAK_SIGN, 1).open();
        }
    }

    @Override
    public boolean handleInput(String title, String answer) {
        // Text that is not a number gives false and leaves the chance unchanged.
        if (!Utils.isDouble(answer)) {
            return false;
        }
        this.reward.setChance(Double.parseDouble(answer));
        this.reward.save();
        return true;
    }

    @Override
    public void openParentMenu() {
        // Saved here because list edits change the reward without saving it.
        this.reward.save();
        super.openParentMenu();
    }
}
