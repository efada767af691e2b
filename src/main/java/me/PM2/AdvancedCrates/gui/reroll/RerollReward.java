package me.PM2.AdvancedCrates.gui.reroll;

import com.cryptomorin.xseries.XMaterial;

import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class RerollReward extends Menu {
    private static boolean locked;
    final Player player;
    final Crate manager;
    // The opener's data; its location is the crate block that was opened
    final PlayerData anchor;
    private final List<Reward> rewards;
    private final List<ItemStack> items;

    public RerollReward(Player player, Menu previousMenu, String title, Crate crate, List<Reward> rewards, List<ItemStack> items, boolean rerollEnabled) {
        super(MonthlyCrate.getInstance(), player, previousMenu, title);
        this.player = player;
        this.manager = crate;
        this.anchor = PlayerData.getOrCreate(this.plugin, player.getUniqueId());
        this.rewards = rewards;
        this.items = items;
    }

    @Override
    public void populateInventory() {
        InventoryBuilder inventory = this.createInventory(27);
        for (int slot = 0; slot < this.items.size() && slot < 18; slot++) {
            inventory.setItem(slot, this.items.get(slot));
        }
        inventory.setItem(22, new ItemBuilder(XMaterial.BOOK).setName("Rewards"));
        inventory.setItem(26, new ItemBuilder(XMaterial.LIME_DYE).setName("Accept"));
        this.openInventory();
    }

    @Override
    public void handleSlotClick(int slot) {
        if (slot == 22) {
            new RerollRewardList(this.player, this, this.title, this.manager, this.rewards, this.anchor).open();
        } else if (slot == 26) {
            this.rewards.forEach(reward -> reward.give(this.player, this.manager, 0.0));
            this.close();
            new RerollReward$2(this).runTask(this.plugin);
        }
    }

    public static boolean isLocked() {
        return locked;
    }
}
