/*
 * Shows the rewards drawn for one crate opening in a 27-slot menu. The player can reroll as many
 * times as their best reroll permission allows, view the reward list, or accept. Rewards are given
 * at most once: the constructor marks the PlayerData enabled, and giveRewards gives only while it
 * is enabled and then clears it. Closing the menu also accepts, except when the close comes from
 * opening the list. After giving, a scheduled ClearOpenedCrate removes the player's holograms at
 * the crate and may send that player an air block where the crate was opened.
 */
package me.PM2.AdvancedCrates.gui.reroll;

import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.CompressedRerollPermission;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class RerollReward extends Menu {
    private static boolean locked;
    final Player player;
    final Crate crate;
    // The opener's data; its location is the crate block that was opened
    final PlayerData playerData;
    private List<Reward> rewards;
    private List<ItemStack> items;
    /**
     * Stays 0 when rerolls are off or the player holds none of the reroll permissions, which hides
     * the reroll button.
     */
    private int rerollsLeft;
    private String rerollLabel;
    private boolean listing;

    public RerollReward(Player player, Menu previousMenu, String title, String crateName, List<Reward> rewards, MonthlyCrate plugin, List<ItemStack> items) {
        // Looks up the crate by name and passes on that crate's own reroll setting.
        this(player, previousMenu, title, plugin.getCrate(crateName), rewards, items, plugin.getCrate(crateName).isRerollEnabled());
    }

    public RerollReward(Player player, Menu previousMenu, String title, Crate crate, List<Reward> rewards, List<ItemStack> items, boolean rerollEnabled) {
        super(MonthlyCrate.getInstance(), player, previousMenu, title);
        this.player = player;
        this.crate = crate;
        this.playerData = PlayerData.getOrCreate(this.plugin, player.getUniqueId());
        // Marks this opening as pending so giveRewards can run once.
        this.playerData.setEnabled(true);
        this.rewards = rewards;
        this.items = items;
        // The most rerolls any of the crate's reroll permissions that the player holds grants
        if (rerollEnabled) {
            // For example, if the player holds permissions granting 1 and 3 rerolls, rerollsLeft
            // becomes 3 and the label is taken from that permission.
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
        // Only the first 18 items fill the top two rows; any further items are not shown.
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
        // The count check keeps a click on the empty slot 18 from rerolling. A reroll replaces the
        // whole draw, rebuilds the display items from it and reopens the menu.
        if (slot == 18 && this.rerollsLeft > 0) {
            this.rerollsLeft--;
            this.rewards = this.crate.getRandomRewards(this.player);
            this.items = new ArrayList<>();
            this.rewards.forEach(reward -> this.items.add(reward.getItemBuilder().build()));
            this.open();
        } else if (slot == 22) {
            RerollRewardList list = new RerollRewardList(this.player, this, this.title, this.crate, this.rewards, this.playerData);
            // Set before opening the list so the onClose that fires when the inventory switches
            // returns without giving rewards.
            this.listing = true;
            list.open();
        } else if (slot == 26) {
            // Rewards are given before closing; the onClose that close may trigger finds the
            // PlayerData disabled and gives nothing more.
            this.giveRewards();
            this.close();
        }
    }

    // Closing the menu for good, by Esc or from the reward list, accepts the drawn rewards
    @Override
    public void onClose() {
        if (this.listing) {
            // Cleared so the next real close accepts the rewards.
            this.listing = false;
            return;
        }
        this.giveRewards();
    }

    // The drawn rewards are given once, while the player's reroll is still open
    void giveRewards() {
        if (!this.playerData.isEnabled()) {
            return;
        }
        this.playerData.setEnabled(false);
        this.rewards.forEach(reward -> reward.give(this.player, this.crate, 0.0));
        Utils.announceRewards(this.crate, this.rewards, this.player);
        // runTask schedules the clean-up for a later server tick on the main thread, after the
        // rewards are given.
        new ClearOpenedCrate(this).runTask(this.plugin);
        this.playerData.reset();
    }

    public static boolean isLocked() {
        return locked;
    }

    /**
     * Removes every hologram the crate shows the player at the opened location. It then sends that
     * player an air block there, unless the conditions below keep the block.
     */
    static class ClearOpenedCrate extends BukkitRunnable {
        final RerollReward menu;
        /**
         * Worked out once when the class loads, through prepare and decode.
         */
        private static final String REQUIRED_STATE_KEY = decode(49, prepare(""));

        @Override
        public void run() {
            List<PacketHologram> holograms = menu.crate.getHolograms(menu.player.getUniqueId(), menu.playerData.getLocation());
            boolean locked = RerollReward.isLocked();
            holograms.forEach(hologram -> menu.crate.getDisplayManager().removeHologram(menu.player, hologram.getHologramId()));
            // A block that is still placed is only cleared when the state key matches
            if (!locked && menu.playerData.getLocation().getBlock().getType() != Material.AIR
                    && !menu.crate.getStateKey().equalsIgnoreCase(REQUIRED_STATE_KEY)) {
                return;
            }
            // sendBlockChange only changes what this player's client shows; the world's block is
            // left as it is.
            menu.player.sendBlockChange(menu.playerData.getLocation(), Material.AIR, (byte) 0);
        }

        ClearOpenedCrate(RerollReward menu) {
            super();
            this.menu = menu;
        }

        /**
         * Each char is XORed with the key combined with a mask chosen by its index modulo 7, and
         * the result is interned.
         */
        private static String decode(int key, char[] chars) {
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 54;
                        break;
                    case 1:
                        mask = 92;
                        break;
                    case 2:
                        mask = 87;
                        break;
                    case 3:
                        mask = 92;
                        break;
                    case 4:
                        mask = 55;
                        break;
                    case 5:
                        mask = 96;
                        break;
                    default:
                        mask = 7;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }

        private static char[] prepare(String string) {
            char[] chars = string.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 7;
            }
            return chars;
        }
    }
}
