/*
 * Base for the objects that give a crate's rewards as paged views. A subclass supplies the pages
 * by number, the named items they can show and the path of the pages in the crate's file. Title,
 * header and footer are null by default, which DisplayPage reads as the crate's preview title and
 * no extra lore.
 */
package me.PM2.AdvancedCrates.gui.displaymenu;

import java.util.Map;

import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.displaymenu.custom.DisplayPage;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.SaveableItemBuilder;

import org.bukkit.entity.Player;

public abstract class RewardDisplayer {
    private final Crate crate;

    public RewardDisplayer(Crate crate) {
        this.crate = crate;
    }

    public abstract void open(Player player);

    public abstract InventoryBuilder buildInventory(Player player);

    public abstract void loadRewards();

    public abstract Map<Integer, DisplayPage> getPages();

    // Where the pages are kept in the crate's file
    public abstract String getPagesPath();

    // The items the pages show, by key
    public abstract Map<String, SaveableItemBuilder> getItems();

    public String getTitle() {
        return null;
    }

    public String getHeader() {
        return null;
    }

    public String getFooter() {
        return null;
    }

    public void reset() {
        // Clears the map the subclass gives, so that map must be the one it keeps and must allow
        // changes.
        this.getPages().clear();
    }

    public Crate getCrate() {
        return this.crate;
    }
}
