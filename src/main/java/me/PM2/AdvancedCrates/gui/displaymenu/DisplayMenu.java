/*
 * A player's current display page lives in PlayerData. This menu shows that page and swaps it for
 * the neighbouring page when an arrow is clicked. Closing clears both the page and the dropping
 * flag.
 */
package me.PM2.AdvancedCrates.gui.displaymenu;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.gui.displaymenu.custom.DisplayPage;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;

import org.bukkit.entity.Player;

// The pages of a reward displayer as a menu: its items stay in place and its arrows turn the pages
public class DisplayMenu extends Menu {
    private final RewardDisplayer displayer;
    private final PlayerData data;

    public DisplayMenu(Player player, RewardDisplayer displayer) {
        super(MonthlyCrate.getInstance(), player, null, displayer.getCrate().getPreviewTitle());
        this.displayer = displayer;
        // Looked up once, so all the page state below is read from this player's data.
        this.data = PlayerData.getOrCreate(this.plugin, player.getUniqueId());
    }

    @Override
    public void populateInventory() {
        this.setInventory(this.data.getDisplayPage().getInventory(this.player));
        this.openInventory();
    }

    @Override
    public void handleSlotClick(int slot) {
        DisplayPage page = this.data.getDisplayPage();
        // Turning pages works only while the dropping flag is set and only toward a page the
        // displayer has. A slot that is not an arrow points to this same page and is ignored. With
        // page 2 and its next arrow at slot 53, a click there opens page 3 if it exists.
        if (!this.data.isDropping() || !this.displayer.getPages().containsKey(page.getTargetPage(slot)) || page.getTargetPage(slot) == page.getPage()) {
            return;
        }
        this.data.setDisplayPage(this.displayer.getPages().get(page.getTargetPage(slot)));
        this.open();
    }

    @Override
    public void onClose() {
        this.data.setDropping(false);
        this.data.setDisplayPage(null);
    }
}
