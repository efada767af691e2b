/*
 * Shows a 45-slot settings menu built from the shared MonthlyCrate.settings map and lets the
 * player change those values. populateInventory draws one item per setting with its current value.
 * handleSlotClick maps a clicked slot either to a Boolean toggle followed by open(), or to a new
 * InputMenu that carries a prompt and the current value. handleInput later receives that prompt
 * with the typed text, parses it to the setting's type and writes it back. Labels, keys and
 * prompts all come from the strings table built in the static initializer, so the index used for a
 * setting must agree across all three methods.
 */
package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Extends Menu and overrides populateInventory, handleSlotClick and handleInput. The settings maps
 * are static fields on MonthlyCrate, so writes made here are visible to any code that reads those
 * maps.
 */
public class ConfigFileMenu extends Menu {
    /**
     * Holds 107 entries, filled once by the static initializer. Every label, settings key, prompt
     * and message below is looked up here by fixed index, so changing an index in one method
     * without the matching index elsewhere breaks the link between a displayed item, its click
     * handler and its input branch.
     */
    private static final String[] strings;

    // Decodes the string table chunk by chunk
    static {
        // Sized 107 so that index 106, the highest one read below, is in range. count keeps
        // running across both passes, so entries from the second pass land right after those of
        // the first.
        String[] decoded = new String[107];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // Length of the first chunk of the first pass; every later chunk length is the char stored
        // right after the chunk before it.
        char chunkLength = '\u001b';
        // Starts at -1 so that the pos++ below lands on 0 for the first chunk. For later chunks
        // pos sits on the length char, and pos++ steps past it. Example: a first chunk of 27 chars
        // covers positions 0 to 26, pos += 27 gives 27 where the next length is read, and the next
        // chunk starts at 28.
        int pos = -1;
        outer: while (true) {
            // The first pass uses key 122. It is set again on every restart of the outer loop,
            // while the second pass stays inside the inner loop with key 99.
            int key = 122;
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            // pass -1 marks the first data set and 0 the second; the switch below chooses what to
            // do when a set's chunks run out.
            int pass = -1;
            while (true) {
                String value = decode(key, toXorChars(chunk));
                switch (pass) {
                    case 0:
                        decoded[count++] = value;
                        // In the second pass a further chunk keeps looping in the inner while with
                        // key 99; once the data ends, the table is published and both loops exit.
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        // The field is assigned only here, after every chunk of both passes has
                        // been stored.
                        strings = decoded;
                        break outer;
                    default:
                        // First pass: store the value and, if data remains, read the next length
                        // and restart the outer loop, which resets key to 122.
                        decoded[count++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        dataLength = data.length();
                        chunkLength = '\u0018';
                        pos = -1;
                        break;
                }
                // Reached by the break above: switch to key 99 and pass 0, so every later chunk is
                // handled by case 0.
                key = 99;
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                pass = 0;
            }
        }
    }

    /**
     * The fourth argument to Menu's constructor is read from the table; class initialization runs
     * the static block first, so the entry is already filled.
     */
    public ConfigFileMenu(MonthlyCrate plugin, Player player, Menu returnMenu) {
        super(plugin, player, returnMenu, strings[70]);
    }

    @Override
    public void populateInventory() {
        // Asks for 45 slots, enough for the highest slot used, 41. The layout reads as rows of
        // nine, slot = row * 9 + column; for example, slot 22 is row 2, column 4.
        InventoryBuilder inventory = this.createInventory(45);
        ItemBuilder skullItem = new ItemBuilder(XMaterial.PLAYER_HEAD);
        // The back item is built first, and the skull profile is then applied to the finished
        // ItemStack, so applyToItem has to come after build().
        ItemStack back = skullItem.setName(strings[78]).setLore(new String[]{strings[75]}).addLore("").addLore(strings[4]).build();
        int state = Menu.getState();
        SkullProfile textSkullProfile = new SkullProfile(strings[67]);
        textSkullProfile.applyToItem(back);
        // Slot 0 holds the back item; handleSlotClick maps slot 0 to openParentMenu.
        inventory.setItem(0, back);
        // Each setting item follows one pattern: a name, then wrapped lore made of strings[19]
        // joined to the setting's current value, a blank line, and a second wrapped text. The
        // value is joined by string concatenation, so an absent key shows as "null" rather than
        // throwing.
        inventory.setItem(2, new ItemBuilder(XMaterial.PAPER).setName(strings[89]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[77])).addLore("").addWrappedLore(strings[17], 50, strings[71]));
        inventory.setItem(3, new ItemBuilder(XMaterial.PAPER).setName(strings[91]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[28])).addLore("").addWrappedLore(strings[17], 50, strings[22]));
        inventory.setItem(4, new ItemBuilder(XMaterial.PAPER).setName(strings[85]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[39])).addLore("").addWrappedLore(strings[17], 50, strings[90]));
        // The try covers the remaining items and the opening; any RuntimeException goes through
        // rethrow and is thrown again unchanged.
        try {
            inventory.setItem(5, new ItemBuilder(XMaterial.PAPER).setName(strings[73]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[25])).addLore("").addWrappedLore(strings[17], 50, strings[64]));
            inventory.setItem(6, new ItemBuilder(XMaterial.PAPER).setName(strings[32]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[92])).addLore("").addWrappedLore(strings[17], 50, strings[2]));
            inventory.setItem(7, new ItemBuilder(XMaterial.PAPER).setName(strings[42]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[60])).addLore("").addWrappedLore(strings[17], 50, strings[8]));
            // Slots 2 to 7, 11 to 16, 20 to 25 and 29 to 34 fill columns 2 to 7 of rows 0 to 3,
            // and 38 to 41 fill columns 2 to 5 of row 4. These numbers must match the cases in
            // handleSlotClick.
            inventory.setItem(11, new ItemBuilder(XMaterial.PAPER).setName(strings[79]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[21])).addLore("").addWrappedLore(strings[17], 50, strings[13]));
            inventory.setItem(12, new ItemBuilder(XMaterial.PAPER).setName(strings[1]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[47])).addLore("").addWrappedLore(strings[17], 50, strings[12]));
            inventory.setItem(13, new ItemBuilder(XMaterial.PAPER).setName(strings[62]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[98])).addLore("").addWrappedLore(strings[17], 50, strings[33]));
            inventory.setItem(14, new ItemBuilder(XMaterial.PAPER).setName(strings[49]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[93])).addLore("").addWrappedLore(strings[17], 50, strings[14]));
            inventory.setItem(15, new ItemBuilder(XMaterial.PAPER).setName(strings[95]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[53])).addLore("").addWrappedLore(strings[17], 50, strings[72]));
            inventory.setItem(16, new ItemBuilder(XMaterial.PAPER).setName(strings[81]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[45])).addLore("").addWrappedLore(strings[17], 50, strings[102]));
            inventory.setItem(20, new ItemBuilder(XMaterial.PAPER).setName(strings[48]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[40])).addLore("").addWrappedLore(strings[17], 50, strings[18]));
            // Paper marks the settings in slots 2 to 20 and books mark those from 21 on. Nothing
            // in this class reads the material; click behavior depends only on the slot number.
            inventory.setItem(21, new ItemBuilder(XMaterial.BOOK).setName(strings[9]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[80])).addLore("").addWrappedLore(strings[17], 50, strings[104]));
            inventory.setItem(22, new ItemBuilder(XMaterial.BOOK).setName(strings[27]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[24])).addLore("").addWrappedLore(strings[17], 50, strings[61]));
            inventory.setItem(23, new ItemBuilder(XMaterial.BOOK).setName(strings[83]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[56])).addLore("").addWrappedLore(strings[17], 50, strings[63]));
            inventory.setItem(24, new ItemBuilder(XMaterial.BOOK).setName(strings[58]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[50])).addLore("").addWrappedLore(strings[17], 50, strings[94]));
            inventory.setItem(25, new ItemBuilder(XMaterial.BOOK).setName(strings[11]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[20])).addLore("").addWrappedLore(strings[17], 50, strings[106]));
            inventory.setItem(29, new ItemBuilder(XMaterial.BOOK).setName(strings[6]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[96])).addLore("").addWrappedLore(strings[17], 50, strings[29]));
            inventory.setItem(30, new ItemBuilder(XMaterial.BOOK).setName(strings[30]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[59])).addLore("").addWrappedLore(strings[17], 50, strings[100]));
            inventory.setItem(31, new ItemBuilder(XMaterial.BOOK).setName(strings[55]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[46])).addLore("").addWrappedLore(strings[17], 50, strings[3]));
            inventory.setItem(32, new ItemBuilder(XMaterial.BOOK).setName(strings[51]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[57])).addLore("").addWrappedLore(strings[17], 50, strings[34]));
            inventory.setItem(33, new ItemBuilder(XMaterial.BOOK).setName(strings[26]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[23])).addLore("").addWrappedLore(strings[17], 50, strings[7]));
            inventory.setItem(34, new ItemBuilder(XMaterial.BOOK).setName(strings[65]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[0])).addLore("").addWrappedLore(strings[17], 50, strings[103]));
            inventory.setItem(38, new ItemBuilder(XMaterial.BOOK).setName(strings[82]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[36])).addLore("").addWrappedLore(strings[17], 50, strings[37]));
            inventory.setItem(39, new ItemBuilder(XMaterial.BOOK).setName(strings[5]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[44])).addLore("").addWrappedLore(strings[17], 50, strings[97]));
            inventory.setItem(40, new ItemBuilder(XMaterial.BOOK).setName(strings[16]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[43])).addLore("").addWrappedLore(strings[17], 50, strings[54]));
            inventory.setItem(41, new ItemBuilder(XMaterial.BOOK).setName(strings[101]).addWrappedLore(strings[17], 50, strings[19] + MonthlyCrate.settings.get(strings[76])).addLore("").addWrappedLore(strings[17], 50, strings[52]));
            this.getInventoryBuilder().getInventory();
            // The inventory is opened only after every slot has been set, so the opened view
            // already contains every item.
            this.openInventory();
            if (state == 0) {
                String[] args = new String[4];
                MonthlyCrate.updateState(args);
            }
        } catch (RuntimeException ex) {
            throw rethrow(ex);
        }
    }

    @Override
    public void handleSlotClick(int slot) {
        int state = Menu.getState();
        boolean enabled;
        // A zero state skips the slot lookup: every handler from slot 2 on runs in turn and toggles keep their value
        switch (state == 0 ? 2 : slot) {
            case 0:
                this.openParentMenu();
                return;
            case 2:
                // The cast assumes the stored value is a Boolean; a missing key yields null, and
                // unboxing it throws NullPointerException.
                enabled = (Boolean) MonthlyCrate.settings.get(strings[77]);
                if (state != 0) {
                    enabled = !enabled;
                }
                // The change takes effect only through this write to the shared map; the local
                // flip alone changes nothing.
                MonthlyCrate.settings.put(strings[77], enabled);
                // open() rebuilds the view, so slot 2's lore now shows the flipped value.
                this.open();
                if (state != 0) {
                    return;
                }
            case 3:
                enabled = (Boolean) MonthlyCrate.settings.get(strings[28]);
                if (state != 0) {
                    enabled = !enabled;
                }
                MonthlyCrate.settings.put(strings[28], enabled);
                this.open();
                if (state != 0) {
                    return;
                }
            case 4:
                // strings[39] serves both as the prompt that handleInput compares against and as
                // the settings key, so the typed text lands under the key shown in slot 4.
                new InputMenu(this.plugin, this.getPlayer(), strings[39], (String) MonthlyCrate.settings.get(strings[39]), String.class, this);
                if (state != 0) {
                    return;
                }
            case 5:
                enabled = (Boolean) MonthlyCrate.settings.get(strings[25]);
                if (state != 0) {
                    enabled = !enabled;
                }
                MonthlyCrate.settings.put(strings[25], enabled);
                this.open();
                if (state != 0) {
                    return;
                }
            case 6:
                // Integer settings are passed as text via Integer.toString, together with
                // Integer.class. The prompt strings[74] differs from the key strings[92], and
                // handleInput maps it back. The InputMenu object is not kept; creating it is the
                // whole action of this case.
                new InputMenu(this.plugin, this.getPlayer(), strings[74], Integer.toString((Integer) MonthlyCrate.settings.get(strings[92])), Integer.class, this);
                if (state != 0) {
                    return;
                }
            case 7:
                new InputMenu(this.plugin, this.getPlayer(), strings[88], Integer.toString((Integer) MonthlyCrate.settings.get(strings[60])), Integer.class, this);
                if (state != 0) {
                    return;
                }
            case 11:
                new InputMenu(this.plugin, this.getPlayer(), strings[10], Integer.toString((Integer) MonthlyCrate.settings.get(strings[21])), Integer.class, this);
                if (state != 0) {
                    return;
                }
            case 12:
                // Double settings follow the same shape with Double.toString and Double.class. The
                // (Double) cast requires the map to hold a Double for this key, not an Integer.
                new InputMenu(this.plugin, this.getPlayer(), strings[66], Double.toString((Double) MonthlyCrate.settings.get(strings[47])), Double.class, this);
                if (state != 0) {
                    return;
                }
            case 13:
                new InputMenu(this.plugin, this.getPlayer(), strings[15], Double.toString((Double) MonthlyCrate.settings.get(strings[98])), Double.class, this);
                if (state != 0) {
                    return;
                }
            case 14:
                new InputMenu(this.plugin, this.getPlayer(), strings[105], Double.toString((Double) MonthlyCrate.settings.get(strings[93])), Double.class, this);
                if (state != 0) {
                    return;
                }
            case 15:
                new InputMenu(this.plugin, this.getPlayer(), strings[69], Double.toString((Double) MonthlyCrate.settings.get(strings[53])), Double.class, this);
                if (state != 0) {
                    return;
                }
            case 16:
                enabled = (Boolean) MonthlyCrate.settings.get(strings[45]);
                if (state != 0) {
                    enabled = !enabled;
                }
                MonthlyCrate.settings.put(strings[45], enabled);
                this.open();
                if (state != 0) {
                    return;
                }
            case 20:
                enabled = (Boolean) MonthlyCrate.settings.get(strings[40]);
                if (state != 0) {
                    enabled = !enabled;
                }
                MonthlyCrate.settings.put(strings[40], enabled);
                this.open();
                if (state != 0) {
                    return;
                }
            case 21:
                enabled = (Boolean) MonthlyCrate.settings.get(strings[80]);
                if (state != 0) {
                    enabled = !enabled;
                }
                MonthlyCrate.settings.put(strings[80], enabled);
                this.open();
                if (state != 0) {
                    return;
                }
            case 22:
                // String settings pass the stored value through a plain cast, which gives null if
                // the key is missing.
                new InputMenu(this.plugin, this.getPlayer(), strings[84], (String) MonthlyCrate.settings.get(strings[24]), String.class, this);
                if (state != 0) {
                    return;
                }
            case 23:
                new InputMenu(this.plugin, this.getPlayer(), strings[35], (String) MonthlyCrate.settings.get(strings[56]), String.class, this);
                if (state != 0) {
                    return;
                }
            case 24:
                new InputMenu(this.plugin, this.getPlayer(), strings[86], Double.toString((Double) MonthlyCrate.settings.get(strings[50])), Double.class, this);
                if (state != 0) {
                    return;
                }
            case 25:
                // Slot 25 reads and writes an Integer, unlike its book neighbours at 21 to 24,
                // which hold a Boolean, Strings and a Double; the cast must match what handleInput
                // stores under strings[20].
                new InputMenu(this.plugin, this.getPlayer(), strings[87], Integer.toString((Integer) MonthlyCrate.settings.get(strings[20])), Integer.class, this);
                if (state != 0) {
                    return;
                }
            case 29:
                enabled = (Boolean) MonthlyCrate.settings.get(strings[96]);
                if (state != 0) {
                    enabled = !enabled;
                }
                MonthlyCrate.settings.put(strings[96], enabled);
                this.open();
                if (state != 0) {
                    return;
                }
            case 30:
                new InputMenu(this.plugin, this.getPlayer(), strings[38], Double.toString((Double) MonthlyCrate.settings.get(strings[59])), Double.class, this);
                if (state != 0) {
                    return;
                }
            case 31:
                new InputMenu(this.plugin, this.getPlayer(), strings[99], Double.toString((Double) MonthlyCrate.settings.get(strings[46])), Double.class, this);
                if (state != 0) {
                    return;
                }
            case 32:
                new InputMenu(this.plugin, this.getPlayer(), strings[41], Integer.toString((Integer) MonthlyCrate.settings.get(strings[57])), Integer.class, this);
                if (state != 0) {
                    return;
                }
            case 33:
                enabled = (Boolean) MonthlyCrate.settings.get(strings[23]);
                if (state != 0) {
                    enabled = !enabled;
                }
                MonthlyCrate.settings.put(strings[23], enabled);
                this.open();
                if (state != 0) {
                    return;
                }
            case 34:
                enabled = (Boolean) MonthlyCrate.settings.get(strings[0]);
                if (state != 0) {
                    enabled = !enabled;
                }
                MonthlyCrate.settings.put(strings[0], enabled);
                this.open();
                if (state != 0) {
                    return;
                }
            case 38:
                enabled = (Boolean) MonthlyCrate.settings.get(strings[36]);
                if (state != 0) {
                    enabled = !enabled;
                }
                MonthlyCrate.settings.put(strings[36], enabled);
                this.open();
                if (state != 0) {
                    return;
                }
            case 39:
                enabled = (Boolean) MonthlyCrate.settings.get(strings[44]);
                if (state != 0) {
                    enabled = !enabled;
                }
                MonthlyCrate.settings.put(strings[44], enabled);
                this.open();
                if (state != 0) {
                    return;
                }
            case 40:
                enabled = (Boolean) MonthlyCrate.settings.get(strings[43]);
                if (state != 0) {
                    enabled = !enabled;
                }
                MonthlyCrate.settings.put(strings[43], enabled);
                this.open();
                if (state != 0) {
                    return;
                }
            case 41:
                enabled = (Boolean) MonthlyCrate.settings.get(strings[76]);
                if (state != 0) {
                    enabled = !enabled;
                }
                MonthlyCrate.settings.put(strings[76], enabled);
                this.open();
                // Last toggle; it returns unconditionally because no case follows it.
                return;
            // Slots without a setting, including the empty ones between items, are ignored.
            default:
                return;
        }
    }

    @Override
    public boolean handleInput(String prompt, String text) {
        int state = Menu.getInputState();
        boolean matches = prompt.equalsIgnoreCase(strings[39]);
        // A non-zero state only reports whether the first prompt matches
        if (state != 0) {
            return matches;
        }
        if (matches) {
            // String settings store the text exactly as typed, without parsing.
            MonthlyCrate.settings.put(strings[39], text);
            Common.sendFormattedMessage(this.getPlayer(), strings[31] + prompt + strings[68] + text);
            return true;
        }
        matches = prompt.equalsIgnoreCase(strings[74]);
        if (matches) {
            // Integer.valueOf throws NumberFormatException for text such as "abc" or "1.5". It
            // runs before the put, so a bad value leaves both maps untouched. Integer settings are
            // written to settings and mirrored into intSettings; for text "12", both maps get 12
            // under strings[92].
            MonthlyCrate.settings.put(strings[92], Integer.valueOf(text));
            MonthlyCrate.intSettings.put(strings[92], Integer.valueOf(text));
            // The confirmation joins strings[31], the prompt, strings[68] and the raw text, so it
            // echoes what was typed: "007" is stored as 7 but echoed as "007".
            Common.sendFormattedMessage(this.getPlayer(), strings[31] + prompt + strings[68] + text);
            return true;
        }
        matches = prompt.equalsIgnoreCase(strings[88]);
        if (matches) {
            MonthlyCrate.settings.put(strings[60], Integer.valueOf(text));
            MonthlyCrate.intSettings.put(strings[60], Integer.valueOf(text));
            Common.sendFormattedMessage(this.getPlayer(), strings[31] + prompt + strings[68] + text);
            return true;
        }
        matches = prompt.equalsIgnoreCase(strings[10]);
        if (matches) {
            MonthlyCrate.settings.put(strings[21], Integer.valueOf(text));
            MonthlyCrate.intSettings.put(strings[21], Integer.valueOf(text));
            Common.sendFormattedMessage(this.getPlayer(), strings[31] + prompt + strings[68] + text);
            return true;
        }
        matches = prompt.equalsIgnoreCase(strings[66]);
        if (matches) {
            // Double settings go only into settings, not intSettings. Double.valueOf accepts forms
            // like "2" or "1e3" and stores them as 2.0 and 1000.0.
            MonthlyCrate.settings.put(strings[47], Double.valueOf(text));
            Common.sendFormattedMessage(this.getPlayer(), strings[31] + prompt + strings[68] + text);
            return true;
        }
        matches = prompt.equalsIgnoreCase(strings[15]);
        if (matches) {
            MonthlyCrate.settings.put(strings[98], Double.valueOf(text));
            Common.sendFormattedMessage(this.getPlayer(), strings[31] + prompt + strings[68] + text);
            return true;
        }
        matches = prompt.equalsIgnoreCase(strings[105]);
        if (matches) {
            MonthlyCrate.settings.put(strings[93], Double.valueOf(text));
            Common.sendFormattedMessage(this.getPlayer(), strings[31] + prompt + strings[68] + text);
            return true;
        }
        matches = prompt.equalsIgnoreCase(strings[69]);
        if (matches) {
            MonthlyCrate.settings.put(strings[53], Double.valueOf(text));
            Common.sendFormattedMessage(this.getPlayer(), strings[31] + prompt + strings[68] + text);
            return true;
        }
        matches = prompt.equalsIgnoreCase(strings[84]);
        if (matches) {
            MonthlyCrate.settings.put(strings[24], text);
            Common.sendFormattedMessage(this.getPlayer(), strings[31] + prompt + strings[68] + text);
            return true;
        }
        matches = prompt.equalsIgnoreCase(strings[35]);
        if (matches) {
            MonthlyCrate.settings.put(strings[56], text);
            Common.sendFormattedMessage(this.getPlayer(), strings[31] + prompt + strings[68] + text);
            return true;
        }
        matches = prompt.equalsIgnoreCase(strings[86]);
        if (matches) {
            MonthlyCrate.settings.put(strings[50], Double.valueOf(text));
            Common.sendFormattedMessage(this.getPlayer(), strings[31] + prompt + strings[68] + text);
            return true;
        }
        matches = prompt.equalsIgnoreCase(strings[87]);
        if (matches) {
            // Like the other Integer branches, this parses the text twice, once per map; both
            // parses see the same text, so both maps get the same value.
            MonthlyCrate.settings.put(strings[20], Integer.valueOf(text));
            MonthlyCrate.intSettings.put(strings[20], Integer.valueOf(text));
            Common.sendFormattedMessage(this.getPlayer(), strings[31] + prompt + strings[68] + text);
            return true;
        }
        matches = prompt.equalsIgnoreCase(strings[38]);
        if (matches) {
            MonthlyCrate.settings.put(strings[59], Double.valueOf(text));
            Common.sendFormattedMessage(this.getPlayer(), strings[31] + prompt + strings[68] + text);
            return true;
        }
        matches = prompt.equalsIgnoreCase(strings[99]);
        if (matches) {
            MonthlyCrate.settings.put(strings[46], Double.valueOf(text));
            Common.sendFormattedMessage(this.getPlayer(), strings[31] + prompt + strings[68] + text);
            return true;
        }
        matches = prompt.equalsIgnoreCase(strings[41]);
        if (matches) {
            MonthlyCrate.settings.put(strings[57], Integer.valueOf(text));
            MonthlyCrate.intSettings.put(strings[57], Integer.valueOf(text));
            Common.sendFormattedMessage(this.getPlayer(), strings[31] + prompt + strings[68] + text);
            return true;
        }
        // No prompt matched, so false reports that no branch handled the text.
        return false;
    }

    /**
     * Returns the exception it is given, unchanged, so throw rethrow(ex) throws the same exception
     * object with its original stack trace.
     */
    private static RuntimeException rethrow(RuntimeException ex) {
        return ex;
    }

    /**
     * Returns the chunk as a char array, which decode then changes in place. A one-char chunk
     * first has its char XORed with 0x47; longer chunks are passed through as they are.
     */
    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x47;
        }
        return chars;
    }

    // XORs each char with the key and a mask that repeats every seven positions
    private static String decode(int key, char[] chars) {
        // Works in place on the given array and walks it once from index 0 to the end.
        int length = chars.length;
        int index = 0;
        while (length > index) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 121;
                    break;
                case 1:
                    mask = 36;
                    break;
                case 2:
                    mask = 106;
                    break;
                case 3:
                    mask = 57;
                    break;
                case 4:
                    mask = 32;
                    break;
                case 5:
                    mask = 109;
                    break;
                default:
                    mask = 71;
                    break;
            }
            // The combined value key ^ mask is applied in one step, which equals XORing each
            // separately. Example: index 8 gives 8 % 7 = 1 and mask 36, so with key 122 the char
            // is XORed with 122 ^ 36 = 94. With key 99 at index 0, mask 121 gives 99 ^ 121 = 26.
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            ++index;
        }
        // intern() returns the pooled instance, so equal strings in the table share one object.
        return new String(chars).intern();
    }
}
