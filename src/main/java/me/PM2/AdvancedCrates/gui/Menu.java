package me.PM2.AdvancedCrates.gui;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.entity.Player;

public abstract class Menu {
    protected final MonthlyCrate plugin;
    protected final Player player;
    protected final Menu previous;
    protected String title;
    private InputMenu inputMenu;

    public Menu(MonthlyCrate plugin, Player player, Menu previous, String title) {
        this.plugin = plugin;
        this.player = player;
        this.previous = previous;
        this.title = title;
    }

    public abstract void open();

    public abstract boolean handleInput(String title, String answer);

    public InputMenu getInputMenu() {
        return this.inputMenu;
    }

    public void setInputMenu(InputMenu inputMenu) {
        this.inputMenu = inputMenu;
    }

    public boolean isWaitingForInput() {
        return this.inputMenu != null;
    }
}
