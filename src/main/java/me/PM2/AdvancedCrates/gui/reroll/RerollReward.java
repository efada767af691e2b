package me.PM2.AdvancedCrates.gui.reroll;

import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.CompressedRerollPermission;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class RerollReward extends Menu {
    private static boolean locked;
    final Player player;
    final Crate manager;
    // The opener's data; its location is the crate block that was opened
    final PlayerData anchor;
    private List<Reward> rewards;
    private List<ItemStack> items;
    private int rerollsLeft;
    private String rerollLabel;
    private boolean listing;

    public RerollReward(Player player, Menu previousMenu, String title, String crateName, List<Reward> rewards, MonthlyCrate plugin, List<ItemStack> items) {
        this(player, previousMenu, title, plugin.getCrate(crateName), rewards, items, plugin.getCrate(crateName).isRerollEnabled());
    }

    public RerollReward(Player player, Menu previousMenu, String title, Crate crate, List<Reward> rewards, List<ItemStack> items, boolean rerollEnabled) {
        super(MonthlyCrate.getInstance(), player, previousMenu, title);
        this.player = player;
        this.manager = crate;
        this.anchor = PlayerData.getOrCreate(this.plugin, player.getUniqueId());
        this.anchor.setEnabled(true);
        this.rewards = rewards;
        this.items = items;
        // The most rerolls any of the crate's reroll permissions that the player holds grants
        if (rerollEnabled) {
            crate.getRerollPermissions().stream().filter(permission -> player.hasPermission(permission.getPermission()))
                    .max(Comparator.comparingInt(CompressedRerollPermission::getRerolls)).ifPresent(permission -> {
                        this.rerollsLeft = permission.getRerolls();
                        this.rerollLabel = permission.getLabel();
                    });
        }
    }

    @Override
    public void populateInventory() {
        InventoryBuilder inventory = this.createInventory(27);
        for (int slot = 0; slot < this.items.size() && slot < 18; slot++) {
            inventory.setItem(slot, this.items.get(slot));
        }
        if (this.rerollsLeft > 0) {
            inventory.setItem(18, new ItemBuilder(XMaterial.HOPPER).setName("Reroll (" + this.rerollsLeft + " left)").setLore(new String[]{this.rerollLabel}));
        }
        inventory.setItem(22, new ItemBuilder(XMaterial.BOOK).setName("Rewards"));
        inventory.setItem(26, new ItemBuilder(XMaterial.LIME_DYE).setName("Accept"));
        this.openInventory();
    }

    @Override
    public void handleSlotClick(int slot) {
        if (slot == 18 && this.rerollsLeft > 0) {
            this.rerollsLeft--;
            this.rewards = this.manager.getRandomRewards(this.player);
            this.items = new ArrayList<>();
            this.rewards.forEach(reward -> this.items.add(reward.getItemBuilder().build()));
            this.open();
        } else if (slot == 22) {
            RerollRewardList list = new RerollRewardList(this.player, this, this.title, this.manager, this.rewards, this.anchor);
            this.listing = true;
            list.open();
        } else if (slot == 26) {
            this.giveRewards();
            this.close();
        }
    }

    // Closing the menu for good, by Esc or from the reward list, accepts the drawn rewards
    @Override
    public void onClose() {
        if (this.listing) {
            this.listing = false;
            return;
        }
        this.giveRewards();
    }

    // The drawn rewards are given once, while the player's reroll is still open
    void giveRewards() {
        if (!this.anchor.isEnabled()) {
            return;
        }
        this.anchor.setEnabled(false);
        this.rewards.forEach(reward -> reward.give(this.player, this.manager, 0.0));
        Utils.announceRewards(this.manager, this.rewards, this.player);
        new RerollReward$2(this).runTask(this.plugin);
        this.anchor.reset();
    }

    public static boolean isLocked() {
        return locked;
    }
}
