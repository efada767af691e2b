/*
 * Lets a player edit one item's name and amount, change the colour of leather armour, and reset
 * the item. Name and amount are typed through an InputMenu, which hands the answer back to
 * handleInput with the prompt title. The colour button exists only when the item's meta is leather
 * armour meta.
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.EditableItem;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemEditor extends Menu {
    private final EditableItem item;

    public ItemEditor(MonthlyCrate plugin, Player player, Menu previousMenu, EditableItem item) {
        super(plugin, player, previousMenu, "Edit item");
        this.item = item;
    }

    @Override
    public void populateInventory() {
        InventoryBuilder inventory = this.createInventory(27);
        inventory.setItem(0, new ItemBuilder(XMaterial.ARROW).setName("Back"));
        inventory.setItem(4, this.item.getItem());
        inventory.setItem(11, new ItemBuilder(XMaterial.OAK_SIGN).setName("Name").addLore("Now: " + this.item.getFormattedName(false)));
        inventory.setItem(13, new ItemBuilder(XMaterial.PAPER).setName("Amount").addLore("Now: " + this.item.getAmount()));
        // Only leather armour carries a colour, so other items get no button in slot 15.
        if (this.item.getItem().getItemMeta() instanceof LeatherArmorMeta) {
            inventory.setItem(15, new ItemBuilder(XMaterial.RED_DYE).setName("Colour"));
        }
        inventory.setItem(22, new ItemBuilder(XMaterial.BARRIER).setName("Reset"));
        this.openInventory();
    }

    @Override
    public void handleSlotClick(int slot) {
        if (slot == 0) {
            this.openParentMenu();
        } else if (slot == 11) {
            new InputMenu(this.plugin, this.player, "Name", "Type the item's name", this.item.getTitle(), String.class, this, true);
        } else if (slot == 13) {
            new InputMenu(this.plugin, this.player, "Amount", "Type the amount", Integer.toString(this.item.getAmount()), Integer.class, this);
        } else if (slot == 15 && this.item.getItem().getItemMeta() instanceof LeatherArmorMeta) {
            new ColoredArmour(this.plugin, this.player, this, this.item).open();
        } else if (slot == 22) {
            // Reopening rebuilds the slots, so the shown item and its "Now:" lines reflect the
            // reset.
            this.item.reset();
            this.open();
        }
    }

    @Override
    public boolean handleInput(String title, String answer) {
        if (title.equals("Name")) {
            this.item.withName(answer);
            return true;
        }
        if (!Utils.isInteger(answer)) {
            return false;
        }
        this.item.setAmount(Integer.parseInt(answer));
        return true;
    }
}
