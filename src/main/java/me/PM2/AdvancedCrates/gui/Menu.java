/*
 * Base for every chest menu. A subclass's populateInventory builds the slots with createInventory
 * and shows them with openInventory. That call also makes the menu the player's current one in
 * PlayerData, where the click and close listener finds it. Menus form a chain through
 * previousMenu, which openParentMenu follows back up or else closes the inventory.
 */
package me.PM2.AdvancedCrates.gui;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;

import org.bukkit.entity.Player;

public abstract class Menu {
    /**
     * Static, so shared by every menu of every player.
     */
    private static int state = 1;
    private static int counter;
    protected final MonthlyCrate plugin;
    protected final Player player;
    protected final Menu previousMenu;
    protected String title;
    protected InventoryBuilder inventoryBuilder;
    private InputMenu inputMenu;

    public Menu(MonthlyCrate plugin, Player player, Menu previousMenu, String title) {
        this.plugin = plugin;
        this.player = player;
        this.previousMenu = previousMenu;
        this.title = title;
    }

    public void populateInventory() {
    }

    public void handleSlotClick(int slot) {
    }

    public boolean handleInput(String title, String answer) {
        return false;
    }

    public void onClose() {
    }

    /**
     * Reopening runs populateInventory again, which makes a new inventory builder each time.
     */
    public void open() {
        this.populateInventory();
    }

    public void openInventory() {
        this.inventoryBuilder.open();
        this.register();
    }

    public void register() {
        // Clearing the input menu marks the menu as no longer waiting, so a later close of its
        // inventory reaches onClose again.
        this.inputMenu = null;
        PlayerData.getOrCreate(this.plugin, this.player.getUniqueId()).setMenu(this);
    }

    public void openParentMenu() {
        if (this.previousMenu != null) {
            this.previousMenu.open();
        } else {
            this.close();
        }
    }

    public void close() {
        this.player.closeInventory();
    }

    public void reload() {
        // reset must come first; reload only adds to the shared maps and crate lists.
        MonthlyCrate.manager.reset();
        MonthlyCrate.manager.reload();
    }

    public InventoryBuilder createInventory(int size) {
        return this.createInventory(size, 0);
    }

    public InventoryBuilder createInventory(int size, int minSize) {
        this.inventoryBuilder = new InventoryBuilder(this.player, size, this.title, minSize);
        return this.inventoryBuilder;
    }

    // Rows of a paged list with (perRow - 1) given as padding, 30 entries a page.
    public int calculateSize(int padding, int count, int page) {
        int onPage = Math.max(0, Math.min(30, count - (page - 1) * 30));
        return (onPage + padding) / (padding + 1) * 9;
    }

    public InventoryBuilder getInventoryBuilder() {
        return this.inventoryBuilder;
    }

    public void setInventory(InventoryBuilder inventoryBuilder) {
        this.inventoryBuilder = inventoryBuilder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Player getPlayer() {
        return this.player;
    }

    public MonthlyCrate getPlugin() {
        return this.plugin;
    }

    public Menu getPreviousMenu() {
        return this.previousMenu;
    }

    public InputMenu getInputMenu() {
        return this.inputMenu;
    }

    public void setInputMenu(InputMenu inputMenu) {
        this.inputMenu = inputMenu;
    }

    /**
     * MenuListener skips onClose while this is true, so closing the inventory to type an answer
     * does not end the menu.
     */
    public boolean isWaitingForInput() {
        return this.inputMenu != null;
    }

    public static int getState() {
        return state;
    }

    public static int getInputState() {
        // Always the other of 0 and 1 as long as state is 0 or 1.
        return 1 - state;
    }

    public static int getCounter() {
        return counter;
    }

    public static void setCounter(int counter) {
        Menu.counter = counter;
    }
}
