/*
 * Builds a 27-slot chest menu that shows a crate's reward items in slots 0 to 25 and a player-head
 * button in slot 26, each reward item tagged with an NBT string. Opening the menu marks the
 * player's data as reward given and enabled. When unlocked, a click on the head clears that flag
 * before closing, and onClose then either passes the close on to the previous menu or reopens the
 * parent. Every label, NBT key and skull profile comes from MENU_STRINGS, which the static block
 * fills by decoding two packed tables.
 */
package me.PM2.AdvancedCrates.gui.reroll;

import com.cryptomorin.xseries.XMaterial;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;

import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RerollRewardList extends Menu {

    Crate crate;
    List<Reward> rewards;
    Player player;
    PlayerData playerData;
    /**
     * Holds five entries: index 0 names the head, 4 is its skull profile, and 2 and 1 are the NBT
     * key and value put on each reward item.
     */
    private static final String[] MENU_STRINGS;

    public RerollRewardList(Player player, Menu previousMenu, String menuId, Crate crate, List<Reward> rewards, PlayerData playerData) {
        super(MonthlyCrate.getInstance(), player, previousMenu, menuId);
        this.rewards = rewards;
        this.player = player;
        this.crate = crate;
        this.playerData = playerData;
    }

    @Override
    public void populateInventory() {
        // Slot 26 is the last of the 27, so the head sits after the reward slots 0 to 25.
        InventoryBuilder gui = createInventory(27, this.rewards.size() + 2);

        // The lock state is read once, so populateInventory and handleSlotClick each act on the
        // value at the moment they run.
        boolean isLocked = RerollReward.isLocked();

        ItemBuilder builder = new ItemBuilder(XMaterial.PLAYER_HEAD).setName(MENU_STRINGS[0])
                .setLore(new String[]{""});
        ItemStack item = builder.build();
        SkullProfile skullProfile = new SkullProfile(MENU_STRINGS[4]);
        skullProfile.applyToItem(item);
        gui.setItem(26, item);
        int slot = 0;

        for (Reward reward : this.rewards) {
            if(isLocked) return;
            if(reward == null) continue;
            // The item is cloned so that changing its meta leaves the reward's stored item
            // untouched.
            ItemStack itemStack = reward.getSaveableBuilder().getItem().clone();
            ItemMeta itemMeta = itemStack.getItemMeta();
            String displayName;
            if (!isLocked && reward.getDisplayName() != null) {
                displayName = reward.getDisplayName();
            } else {
                // Without a reward display name, the base builder's name is used.
                displayName = reward.getBaseBuilder().getName();
            }

            itemMeta.setDisplayName(Common.translatePlaceholdersForFirstPlayer(displayName));
            if (!reward.getLore().isEmpty()) {
                List<String> lore;
                if (isLocked || reward.getLore() != null) {
                    lore = reward.getLore();
                } else {
                    lore = reward.getBaseBuilder().getLore();
                }
                itemMeta.setLore(Common.translateAll(lore));
            }
            itemStack.setItemMeta(itemMeta);

            NBTItem nbtItem = new NBTItem(itemStack);
            // The tag lets code that reads these items tell them apart from other items.
            nbtItem.setString(MENU_STRINGS[2], MENU_STRINGS[1]);

            // With slot below 26, the head slot stays free: with 30 rewards, only the first 26
            // fill slots 0 to 25 and the rest are not shown.
            if (isLocked || slot < 26) {
                gui.setItem(slot, nbtItem.getItem());
                slot++;
            }
            if(isLocked) break;
        }
        openInventory();
        // Setting the flag once the menu is open makes a plain close count as rewards given.
        playerData.setRewardGiven(true);
        playerData.setEnabled(true);
    }

    @Override
    public void handleSlotClick(int slot) {
        boolean isLocked = RerollReward.isLocked();
        // When unlocked, only the head in slot 26 does anything; when locked, any click closes and
        // the flag is left as populateInventory set it.
        if (!isLocked) {
            if (slot != 26) {
                return;
            }
            // Clearing the flag sends onClose down the path that reopens the parent menu.
            playerData.setRewardGiven(false);
        }
        close();
    }

    // Back to the reroll menu from the head, a tick after the list closed; closed otherwise, the rewards are given
    @Override
    public void onClose() {
        if (playerData.isRewardGiven()) {
            this.previousMenu.onClose();
        } else {
            Bukkit.getScheduler().runTask(this.plugin, this::openParentMenu);
        }
    }

    /**
     * XORs each char in place with key ^ mask, the mask cycling through seven values by index
     * modulo 7. With key 19, index 0 and index 7 both use 19 ^ 8 = 27.
     */
    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 8;
                    break;
                case 1:
                    mask = 57;
                    break;
                case 2:
                    mask = 114;
                    break;
                case 3:
                    mask = 8;
                    break;
                case 4:
                    mask = 98;
                    break;
                case 5:
                    mask = 125;
                    break;
                default:
                    mask = 76;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    private static char[] prepare(String string) {
        char[] chars = string.toCharArray();
        // A one-char string gets an extra XOR with 0x4c before decode runs.
        if (chars.length < 2) {
            chars[0] ^= 0x4c;
        }
        return chars;
    }

    static {
        String[] stringArray = new String[5];
        int count = 0;
        // Two packed tables; after each entry a char gives the length of the next one
        String packed = "";
        int length = packed.length();
        // The first table starts with an 8-char entry and key 19; the second starts with a 30-char
        // entry and key 69.
        int chunk = '\b';
        int index = -1;
        int key = 19;
        boolean secondTable = false;
        while (true) {
            // Starting from -1, the increment moves onto the first entry; later it steps past the
            // length char that comes before each entry.
            index++;
            stringArray[count++] = decode(key, prepare(packed.substring(index, index + chunk)));
            index += chunk;
            if (index < length) {
                chunk = packed.charAt(index);
                continue;
            }
            // The first table uses up its input and switches to the second once; the loop ends
            // when the second table is also used up.
            if (secondTable) {
                break;
            }
            secondTable = true;
            packed = "";
            length = "".length();
            chunk = '\u001e';
            index = -1;
            key = 69;
        }
        MENU_STRINGS = stringArray;
    }
}
