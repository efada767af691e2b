/*
 * Shows a list of strings 45 to a page in slots 9 to 53, with back, add and page arrows in the top
 * row. Clicking an entry removes it from the list object passed in, which every page shares. When
 * the parent is a CratesActions menu that gives a prompt title, both adding and clicking an entry
 * go to that parent instead.
 */
package me.PM2.AdvancedCrates.gui;

import java.util.List;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;

import org.bukkit.entity.Player;

public class ListEditor extends Menu {
    private final String key;
    private final List<String> list;
    private final XMaterial icon;
    private final int page;

    public ListEditor(MonthlyCrate plugin, Player player, Menu previousMenu, String title, String key, List<String> list, XMaterial icon, int page) {
        super(plugin, player, previousMenu, title);
        this.key = key;
        this.list = list;
        this.icon = icon;
        this.page = page;
    }

    @Override
    public void populateInventory() {
        InventoryBuilder inventory = this.createInventory(54);
        inventory.setItem(0, new ItemBuilder(XMaterial.ARROW).setName("Back"));
        inventory.setItem(4, new ItemBuilder(XMaterial.PAPER).setName("Add a line to " + this.key));
        if (this.page > 1) {
            inventory.setItem(2, new ItemBuilder(XMaterial.ARROW).setName("Previous page"));
        }
        // A next arrow appears only when entries remain past this page. With 46 entries, page 1
        // shows 45 and gets the arrow.
        if (this.list.size() > this.page * 45) {
            inventory.setItem(6, new ItemBuilder(XMaterial.ARROW).setName("Next page"));
        }
        // Page 2 shows entries 45 to 89. Entry 50 goes to slot 9 + 50 % 45 = 14.
        for (int i = (this.page - 1) * 45; i < Math.min(this.list.size(), this.page * 45); i++) {
            inventory.setItem(9 + i % 45, new ItemBuilder(this.icon).setName(this.list.get(i)).addLore("Click to remove"));
        }
        this.openInventory();
    }

    @Override
    public void handleSlotClick(int slot) {
        // This reverses the layout: slot 14 on page 2 gives 45 + 14 - 9 = 50. For top-row slots it
        // is negative, but those slots are all handled above or dropped by the slot >= 9 test.
        int index = (this.page - 1) * 45 + slot - 9;
        if (slot == 0) {
            this.openParentMenu();
        } else if (slot == 4) {
            String prompt = this.getPromptTitle(true);
            new InputMenu(this.plugin, this.player, prompt != null ? prompt : this.title, "Type the line to add to " + this.key, String.class, this, true);
        } else if (slot == 2 && this.page > 1) {
            // Page arrows open a new editor over the same list with the same parent, so back still
            // leads to the original menu.
            new ListEditor(this.plugin, this.player, this.previousMenu, this.title, this.key, this.list, this.icon, this.page - 1).open();
        } else if (slot == 6 && this.list.size() > this.page * 45) {
            new ListEditor(this.plugin, this.player, this.previousMenu, this.title, this.key, this.list, this.icon, this.page + 1).open();
        } else if (slot >= 9 && index < this.list.size()) {
            String prompt = this.getPromptTitle(false);
            // With a prompt title, the clicked entry is passed to the parent as if typed, and the
            // list itself is left unchanged.
            if (prompt != null) {
                this.previousMenu.handleInput(prompt, this.list.get(index));
            } else {
                this.list.remove(index);
            }
            // The reopen redraws the page, so the entries shown match the list after the change.
            this.open();
        }
    }

    @Override
    public boolean handleInput(String title, String answer) {
        // With a prompt title the parent decides what to do with the line and its result is
        // returned; otherwise the line is appended and always accepted.
        if (this.getPromptTitle(true) != null) {
            return this.previousMenu.handleInput(title, answer);
        }
        this.list.add(answer);
        return true;
    }

    private String getPromptTitle(boolean add) {
        return this.previousMenu instanceof CratesActions ? ((CratesActions) this.previousMenu).getPromptTitle(this.list, add) : null;
    }
}
