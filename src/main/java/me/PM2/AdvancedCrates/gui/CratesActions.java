/*
 * Builds a three-row menu for editing one crate: a back head in slot 0, two list editors in slots
 * 2 and 3, and two on/off toggles in slots 4 and 5. A click on a list slot first makes that list
 * the crate's current entries and then opens a ListEditor on it. getPromptTitle and handleInput
 * then work on that same list, matched by reference rather than by content. All labels come from a
 * static table of 32 strings that is filled once when the class loads.
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CratesActions extends Menu {
    /**
     * The crate whose action list, command list and two flags this menu edits; its entries list is
     * shared state with the ListEditor opened from here.
     */
    Crate crate;

    public CratesActions(MonthlyCrate plugin, Player player, Menu prev, Crate crate) {
        super(plugin, player, prev, strings[23]);
        this.crate = crate;
    }

    @Override
    public void populateInventory() {
        // 3 rows of 9 give 27 slots, numbered 0 to 26, so slots 0 to 5 all lie in the first row.
        InventoryBuilder inv = createInventory(3 * 9);

        ItemStack itemBack = new ItemBuilder(XMaterial.PLAYER_HEAD).setName(strings[14]).setLore(new String[]{strings[2]}).addLore("").addLore(strings[18]).build();
        SkullProfile skullProfile = new SkullProfile(strings[20]);
        // The skull profile is applied to the stack that was already built, so it changes itemBack
        // in place before that stack is placed in slot 0.
        skullProfile.applyToItem(itemBack);
        inv.setItem(0, itemBack);

        inv.setItem(2, new ItemBuilder(XMaterial.BOOK).setName(strings[15]).setLore(new String[]{strings[0]}).addLore("").addWrappedLore(strings[16], 30, strings[25]));

        inv.setItem(3, new ItemBuilder(XMaterial.COMMAND_BLOCK).setName(strings[12]).setLore(new String[]{strings[0]}).addLore("").addWrappedLore(strings[16], 30, strings[19]));

        // The current flag value is appended to the lore as true or false, so the item shows the
        // crate's live state each time the menu is populated.
        inv.setItem(4, new ItemBuilder(XMaterial.ITEM_FRAME).setName(strings[10]).setLore(new String[]{strings[0]}).addLore(strings[31] + crate.isEnabled()).addLore("").addWrappedLore(strings[16], 30, strings[22]));

        inv.setItem(5, new ItemBuilder(XMaterial.ITEM_FRAME).setName(strings[29]).setLore(new String[]{strings[0]}).addLore(strings[31] + crate.isGuiEnabled()).addLore("").addWrappedLore(strings[16], 30, strings[7]));
        // Runs only after the five items are placed and before the inventory is shown to the
        // player.
        getInventoryBuilder().fillEmpty();
        openInventory();
    }

    @Override
    public void handleSlotClick(int slot) {
        switch (slot) {
            case 0:
                openParentMenu();
                break;
            case 2:
                // The entries must be set before the editor opens, because getPromptTitle compares
                // the list by identity with getEntries and returns null for any other list.
                crate.setEntries(crate.getActions());
                new ListEditor(plugin, getPlayer(), this, strings[24], strings[27], crate.getActions(), XMaterial.OAK_SIGN, 1).open();
                break;
            case 3:
                crate.setEntries(crate.getCommands());
                new ListEditor(plugin, getPlayer(), this, strings[6], strings[17], crate.getCommands(), XMaterial.OAK_SIGN, 1).open();
                break;
            case 4:
                // The menu is opened again after the flag flips, so the lore built in
                // populateInventory can show the new value.
                crate.setEnabled(!crate.isEnabled());
                open();
                break;
            case 5:
                crate.setGuiEnabled(!crate.isGuiEnabled());
                open();
                break;
            default:
        }
    }

    /**
     * Picks one of four prompt titles: add or remove, for either actions or commands. For example,
     * after a click on slot 3 the entries list is the command list, so add=true yields strings[5],
     * which handleInput then treats as an add.
     */
    String getPromptTitle(List<String> list, boolean add) {
        if (list != crate.getEntries()) {
            return null;
        }
        return list == crate.getActions() ? (add ? strings[13] : strings[3]) : (add ? strings[5] : strings[21]);
    }

    @Override
    public boolean handleInput(String name, String value) {
        // The name is matched against the four titles from getPromptTitle, ignoring case. After
        // the action add, control falls through to the later checks and ends at the final return
        // false, so both add paths return false.
        if (name.equalsIgnoreCase(strings[13])) {
            crate.getEntries().add(value.replace("", ""));
            Common.sendFormattedMessage(player, strings[1] + value + strings[26]);
        } else if (name.equalsIgnoreCase(strings[3])) {
            // Removes the first entry matching the input, ignoring case
            for (String entry : crate.getEntries()) {
                if (entry.equalsIgnoreCase(value)) {
                    crate.getEntries().remove(entry);
                    Common.sendFormattedMessage(player, strings[8] + value + strings[9]);
                    // Returning right after the remove stops the for-each before its iterator
                    // advances over the changed list.
                    return true;
                }
            }
            // Reached only when no entry matched; the list is left as it was.
            Common.sendFormattedMessage(player, strings[28] + value + strings[30]);
            return false;
        }
        if (name.equalsIgnoreCase(strings[5])) {
            crate.getEntries().add(value.replace("", ""));
            Common.sendFormattedMessage(player, strings[1] + value + strings[4]);
            return false;
        }
        // Does the same as the action removal, but sends a different closing text on success.
        if (name.equalsIgnoreCase(strings[21])) {
            for (String entry : crate.getEntries()) {
                if (entry.equalsIgnoreCase(value)) {
                    crate.getEntries().remove(entry);
                    Common.sendFormattedMessage(player, strings[8] + value + strings[11]);
                    return true;
                }
            }
            Common.sendFormattedMessage(player, strings[28] + value + strings[30]);
            return false;
        }
        return false;
    }

    /**
     * The table holds 32 labels, and the menu refers to them only by index.
     */
    private static final String[] strings;

    // Decodes the string table
    static {
        // The table is filled from two sources in turn: the first is read with key 55, and once it
        // runs out the loop resets its state and reads the second with key 38. The stage is -1 for
        // the first source and 0 for the second. Only in stage 0 does it assign the table and
        // leave the outer loop.
        String[] decoded = new String[32];
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        // The first chunk length is set here; each later length is read from the char just before
        // that chunk.
        char chunkLength = '\u0011';
        int offset = -1;
        outer: while (true) {
            int key = 55;
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                String value = decodeString(key, toXorChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            continue outer;
                        }
                        encoded = "";
                        encodedLength = "".length();
                        chunkLength = '\u0017';
                        offset = -1;
                        break;
                }
                key = 38;
                offset++;
                chunk = encoded.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }

    /**
     * Only a one-char array gets the extra XOR with 30; longer arrays come back as they are. The
     * same array is returned, and decodeString then overwrites it in place.
     */
    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 30);
        }

        return chars;
    }

    /**
     * Each char is XORed with a mask picked by index mod 7 and combined with the key. For example,
     * index 8 gives 8 % 7 = 1, so mask 91, and with key 55 the char is XORed with 91 ^ 55 = 108.
     * The result is interned so that equal labels share one instance.
     */
    private static String decodeString(int key, char[] chars) {
        int length = chars.length;

        for (int index = 0; length > index; ++index) {
            int current = chars[index];
            int mask;
            switch (index % 7) {
            case 0:
                mask = 116;
                break;
            case 1:
                mask = 91;
                break;
            case 2:
                mask = 125;
                break;
            case 3:
                mask = 99;
                break;
            case 4:
                mask = 19;
                break;
            case 5:
                mask = 66;
                break;
            default:
                mask = 30;
            }

            chars[index] = (char) (current ^ (mask ^ key));
        }

        return (new String(chars)).intern();
    }
}
