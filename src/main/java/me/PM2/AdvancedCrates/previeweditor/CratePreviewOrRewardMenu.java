/*
 * Builds a one-row menu for a crate with a back item and two choices, and sends clicks to the
 * follow-up menus. All names and lore come from the static string table, by index.
 * populateInventory puts the items in slots 0, 3 and 5 and registers the menu. When
 * RewardPreviewDroppedItem.getSentinel() is non-null, handleSlotClick maps the same slot numbers:
 * 0 returns to the parent menu, 3 opens CrateRewards with argument 1, and 5 opens
 * CratePreviewMenu. Typed input is declined.
 */
package me.PM2.AdvancedCrates.previeweditor;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.CrateRewards;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.gui.previeweditor.CratePreviewMenu;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.SkullProfile;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CratePreviewOrRewardMenu extends Menu {

    Crate crate;
    MonthlyCrate plugin;
    /**
     * Filled once by the static initializer; the constructor and populateInventory read entries 0
     * to 9 by fixed index.
     */
    private static final String[] strings;

    // Decodes the menu's string table.
    static {
        // Reads data as a sequence of chunks, each preceded by a char that gives its length (the
        // first length is fixed). Each chunk is decoded with key 122 and stored in order. When the
        // first data string runs out, the loop switches to a second string with key 37, and it
        // publishes the table once that one is used up.
        String[] decoded = new String[10];
        int count = 0;
        String data = "";
        int length = ""
                .length();
        char chunkLength = '1';
        int index = -1;
        outer: while (true) {
            int key = 122;
            index++;
            String chunk = data.substring(index, index + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        // The next chunk length is the numeric value of the char right after the
                        // current chunk.
                        if ((index += chunkLength) < length) {
                            chunkLength = data.charAt(index);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((index += chunkLength) < length) {
                            chunkLength = data.charAt(index);
                            continue outer;
                        }
                        // Starts the second segment: new data, a fixed first chunk length, and
                        // index set to -1 so the next increment lands on 0.
                        data = "";
                        length = ""
                                .length();
                        chunkLength = ':';
                        index = -1;
                        break;
                }
                key = 37;
                index++;
                chunk = data.substring(index, index + chunkLength);
                stage = 0;
            }
        }
    }
    
    public CratePreviewOrRewardMenu(MonthlyCrate plugin, Player player, Crate crate, Menu previousMenu) {
        super(plugin, player, previousMenu, CratePreviewOrRewardMenu.strings[5]);
        this.crate = crate;
        this.plugin = plugin;
    }
    
    @Override
    public void populateInventory() {
        // A nine-slot inventory; the slot numbers used below must match the cases in
        // handleSlotClick.
        final InventoryBuilder builder = this.createInventory(9);
        final ItemBuilder playerItem = new ItemBuilder(XMaterial.PLAYER_HEAD);
        // The back item's lore is one line, then a blank line, then another line.
        final ItemStack back = playerItem.setName(CratePreviewOrRewardMenu.strings[7]).setLore(new String[]{CratePreviewOrRewardMenu.strings[1]}).addLore("").addLore(CratePreviewOrRewardMenu.strings[4]).build();
        // The skull profile is applied to the ItemStack that build() already returned.
        new SkullProfile(CratePreviewOrRewardMenu.strings[3]).applyToItem(back);
        final ItemBuilder previewBuilder = new ItemBuilder(XMaterial.LIGHT_BLUE_DYE);
        previewBuilder.setName(CratePreviewOrRewardMenu.strings[9]);
        // Both choice items wrap their lore at width 30 and share entry 2 as the first argument.
        previewBuilder.addWrappedLore(CratePreviewOrRewardMenu.strings[2], 30, CratePreviewOrRewardMenu.strings[0]);
        final ItemBuilder rewardBuilder = new ItemBuilder(XMaterial.CHEST);
        rewardBuilder.setName(CratePreviewOrRewardMenu.strings[6]);
        rewardBuilder.addWrappedLore(CratePreviewOrRewardMenu.strings[2], 30, CratePreviewOrRewardMenu.strings[8]);
        builder.setItem(0, back);
        builder.setItem(3, previewBuilder);
        builder.setItem(5, rewardBuilder);
        // The inventory is opened before the menu is registered.
        builder.open();
        this.register();
    }
    
    @Override
    public void handleSlotClick(int slot) {
        MonthlyCrate[] crates = RewardPreviewDroppedItem.getSentinel();
        try {
            if (crates == null) {
                new CrateRewards(this.plugin, this.getPlayer(), this, this.crate, 1).open();
                new CratePreviewMenu(this.plugin, this.getPlayer(), this.crate, this).open();
                return;
            }
            // Slots other than 0, 3 and 5 are ignored.
            switch (slot) {
                case 0: {
                    this.openParentMenu();
                    break;
                }
                case 3: {
                    new CrateRewards(this.plugin, this.getPlayer(), this, this.crate, 1).open();
                    break;
                }
                case 5: {
                    new CratePreviewMenu(this.plugin, this.getPlayer(), this.crate, this).open();
                    break;
                }
            }
        }
        catch (RuntimeException ex2) {
            throw unwrap(ex2);
        }
    }
    
    @Override
    public boolean handleInput(String content, String command) {
        // Returning false declines every typed input.
        return false;
    }

    private static RuntimeException unwrap(RuntimeException e) {
        return e;
    }

    /**
     * A one-char chunk gets an extra XOR with 0x37 before decode; longer chunks are passed on
     * unchanged.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x37;
        }
        return chars;
    }

    /**
     * XORs each char, in place, with the key XOR a mask chosen by its position mod 7, so the masks
     * repeat every seven chars. The result is interned, so equal entries share one String.
     */
    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 52;
                    break;
                case 1:
                    mask = 58;
                    break;
                case 2:
                    mask = 13;
                    break;
                case 3:
                    mask = 31;
                    break;
                case 4:
                    mask = 34;
                    break;
                case 5:
                    mask = 31;
                    break;
                default:
                    mask = 55;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
