package me.PM2.AdvancedCrates.inventory;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.utils.VersionUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryBuilder {

    private final String title;
    private Inventory inventory;
    private Player player;
    protected final int minSize;

    public InventoryBuilder(Player player, int size, String title) {
        this(player, size, title, 0);
    }

    public InventoryBuilder(Player player, int size, String title, int minSize) {
        this.title = title;
        this.minSize = minSize;
        this.player = player;

        String titleTemp = ChatColor.translateAlternateColorCodes('&', title);

        // On the v1_12 version check, titles longer than 31 characters are cut to 32 characters.
        if (VersionUtils.Version.v1_12.isSupported() && titleTemp.length() > 31)
            titleTemp = titleTemp.substring(0, 32);

        this.setInventory(Bukkit.createInventory(player, Math.min(54, Math.max(minSize, size)), titleTemp));
    }

    /**
     * Clear all the items from the inventory.
     */
    public void clear() {
        for (int i = 0; i < this.inventory.getSize(); i++)
            this.setItem(i, new ItemBuilder(XMaterial.AIR));
    }

    /**
     * Get how many slots this inventory have.
     *
     * @return The number of slots.
     */
    public int getSize() {
        return this.getInventory().getSize();
    }


    /**
     * Get the original title as it was provided from the constructor.
     *
     * @return The original title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets a item on the inventory.
     **
     * @param i         The slot you want to place this item.
     * @param itemStack The Item you want to add to this slot.
     */
    public void setItem(int i, ItemStack itemStack) {
        this.getInventory().setItem(i, itemStack);
    }

    /**
     * Sets a item on the inventory.
     **
     * @param i           The slot you want to place this item.
     * @param itemBuilder The Item you want to add to this slot.
     */
    public void setItem(int i, ItemBuilder itemBuilder) {
        this.getInventory().setItem(i, itemBuilder.build());
    }

    public void fillEmpty() {
        for (int i = 0; i < this.inventory.getSize(); i++) {
            if (this.inventory.getItem(i) == null) {
                this.setItem(i, new ItemBuilder(XMaterial.GRAY_STAINED_GLASS_PANE).setName(" "));
            }
        }
    }

    /**
     * Open the inventory.
     */
    public void open() {
        this.getPlayer().openInventory(this.getInventory());
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

}
