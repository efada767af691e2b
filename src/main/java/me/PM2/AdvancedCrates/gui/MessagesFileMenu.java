/*
 * Builds a 27-slot chest menu where a player can view and edit the plugin's configurable messages
 * and message lists. All display text and map keys come from the static labels table, which a
 * static initializer fills once by XOR-decoding length-prefixed parts. populateInventory lays out
 * one item per setting and shows its current value from plugin.getMessages() or getMessageLists().
 * handleSlotClick maps each of those slots to an InputMenu or a ListEditor and passes this menu
 * along as the receiver; handleInput later gets the typed value and writes it into the messages
 * map under the key that slot displays. Slot numbers and label indices must stay paired across
 * these three methods.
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

public class MessagesFileMenu extends Menu {
	/**
	 * Holds the decoded strings. Every title, item name, lore line, message key and input type in
	 * this class is an index into this array, so the indices must not shift.
	 */
	private static final String[] labels;

	// Decodes the label table from its encoded form.
	static {
		// Sized for exactly 71 entries; decoding more parts than that throws
		// ArrayIndexOutOfBoundsException.
		String[] decoded = new String[71];
		int count = 0;
		String data = "";
		int length = "".length();
		// The first part is 30 characters long. Each later part's length is the single character
		// that follows the previous part, and index++ steps past that length character before the
		// next substring.
		char partLength = '\u001e';
		int index = -1;
		outer:
		while (true) {
			// Parts of the first data string are decoded with key 119.
			int key = 119;
			index++;
			String part = data.substring(index, index + partLength);
			int stage = -1;
			while (true) {
				String value = decode(key, toChars(part));
				switch (stage) {
				// Stage 0 covers the second data string. Its break leaves only the switch, so the
				// inner loop reads the next part with key 21; break outer ends decoding once that
				// string runs out.
				case 0:
					decoded[count++] = value;
					if ((index += partLength) < length) {
						partLength = data.charAt(index);
						break;
					}
					break outer;
				// Stage -1 covers the first data string: after each part, continue outer restarts
				// with key 119. Once that string runs out, data, length and index are reset and
				// the first part length becomes 98 ('b'), and control falls through to read the
				// second string with key 21.
				default:
					decoded[count++] = value;
					if ((index += partLength) < length) {
						partLength = data.charAt(index);
						continue outer;
					}
					data = "";
					length = "".length();
					partLength = 'b';
					index = -1;
					break;
				}
				key = 21;
				index++;
				part = data.substring(index, index + partLength);
				stage = 0;
			}
		}
		// Assigned once, after every part has been decoded.
		labels = decoded;
	}

	/**
	 * Forwards the crate, the player and the calling menu to Menu, together with labels[13].
	 */
	public MessagesFileMenu(MonthlyCrate crate, Player player, Menu menu) {
		super(crate, player, menu, labels[13]);
	}
	
	@Override
	public void populateInventory() {
		// The 27 slots form three rows of nine: slots 2-7 in the top row, 11-16 in the middle row
		// and 20-23 in the bottom row.
		InventoryBuilder inv = createInventory(27);
		// Slot 0 is the back button, a player head whose skin comes from the profile in
		// labels[42]; handleSlotClick maps slot 0 to openParentMenu.
		ItemStack backitem = new ItemBuilder(XMaterial.PLAYER_HEAD).setName(labels[67]).setLore(new String[]{labels[36]}).addLore("").addLore(labels[2]).build();
		new SkullProfile(labels[42]).applyToItem(backitem);
		inv.setItem(0, backitem);

		// Each paper item shows labels[39] followed by the current single-line message, passed to
		// addWrappedLore with labels[29] and width 50, then a blank line and a second wrapped lore
		// block.
		inv.setItem(2, new ItemBuilder(XMaterial.PAPER).setName(labels[28]).addWrappedLore(labels[29], 50, labels[39] + plugin.getMessages().get(labels[45])).addLore("").addWrappedLore(labels[29], 50, labels[56]));
		inv.setItem(3, new ItemBuilder(XMaterial.PAPER).setName(labels[7]).addWrappedLore(labels[29], 50, labels[39] + plugin.getMessages().get(labels[14])).addLore("").addWrappedLore(labels[29], 50, labels[9]));
		inv.setItem(4, new ItemBuilder(XMaterial.PAPER).setName(labels[65]).addWrappedLore(labels[29], 50, labels[39] + plugin.getMessages().get(labels[37])).addLore("").addWrappedLore(labels[29], 50, labels[4]));
		inv.setItem(5, new ItemBuilder(XMaterial.PAPER).setName(labels[26]).addWrappedLore(labels[29], 50, labels[39] + plugin.getMessages().get(labels[22])).addLore("").addWrappedLore(labels[29], 50, labels[4]));
		inv.setItem(6, new ItemBuilder(XMaterial.PAPER).setName(labels[47]).addWrappedLore(labels[29], 50, labels[39] + plugin.getMessages().get(labels[70])).addLore("").addWrappedLore(labels[29], 50, labels[57]));
		inv.setItem(7, new ItemBuilder(XMaterial.PAPER).setName(labels[48]).addWrappedLore(labels[29], 50, labels[39] + plugin.getMessages().get(labels[52])).addLore("").addWrappedLore(labels[29], 50, labels[51]));
		
		inv.setItem(11, new ItemBuilder(XMaterial.PAPER).setName(labels[55]).addWrappedLore(labels[29], 50, labels[39] + plugin.getMessages().get(labels[15])).addLore("").addWrappedLore(labels[29], 50, labels[69]));
		inv.setItem(12, new ItemBuilder(XMaterial.PAPER).setName(labels[16]).addWrappedLore(labels[29], 50, labels[39] + plugin.getMessages().get(labels[61])).addLore("").addWrappedLore(labels[29], 50, labels[20]));
		inv.setItem(13, new ItemBuilder(XMaterial.PAPER).setName(labels[64]).addWrappedLore(labels[29], 50, labels[39] + plugin.getMessages().get(labels[54])).addLore("").addWrappedLore(labels[29], 50, labels[21]));
		inv.setItem(14, new ItemBuilder(XMaterial.PAPER).setName(labels[8]).addWrappedLore(labels[29], 50, labels[39] + plugin.getMessages().get(labels[62])).addLore("").addWrappedLore(labels[29], 50, labels[49]));
		inv.setItem(15, new ItemBuilder(XMaterial.PAPER).setName(labels[19]).addWrappedLore(labels[29], 50, labels[39] + plugin.getMessages().get(labels[31])).addLore("").addWrappedLore(labels[29], 50, labels[53]));
		inv.setItem(16, new ItemBuilder(XMaterial.PAPER).setName(labels[12]).addWrappedLore(labels[29], 50, labels[39] + plugin.getMessages().get(labels[58])).addLore("").addWrappedLore(labels[29], 50, labels[50]));
		
		inv.setItem(20, new ItemBuilder(XMaterial.PAPER).setName(labels[43]).addWrappedLore(labels[29], 50, labels[39] + plugin.getMessages().get(labels[66])).addLore("").addWrappedLore(labels[29], 50, labels[38]));
		
		// Book items show whole message lists, turned into text by string concatenation. Slots 22
		// and 23 wrap that value at 70 instead of 50.
		inv.setItem(21, new ItemBuilder(XMaterial.BOOK).setName(labels[27]).addWrappedLore(labels[29], 50, labels[39] + plugin.getMessageLists().get(labels[40])).addLore("").addWrappedLore(labels[29], 50, labels[30]));
		inv.setItem(22, new ItemBuilder(XMaterial.BOOK).setName(labels[63]).addWrappedLore(labels[29], 70, labels[39] + plugin.getMessageLists().get(labels[1])).addLore("").addWrappedLore(labels[29], 50, labels[34]));
		inv.setItem(23, new ItemBuilder(XMaterial.BOOK).setName(labels[17]).addWrappedLore(labels[29], 70, labels[39] + plugin.getMessageLists().get(labels[60])).addLore("").addWrappedLore(labels[29], 50, labels[68]));
	
	
		getInventoryBuilder().getInventory();
		// Shows the built inventory to the player.
		openInventory();
	}
	
	@Override
	public void handleSlotClick(int slot) {
		// Slot numbers here match populateInventory. Empty slots (1, 8-10, 17-19, 24-26) fall to
		// default and do nothing.
		switch (slot) {
		case 0:
			openParentMenu();
			return;
		case 2:
			// InputMenu receives an input-type label and the current value. handleInput later
			// compares against that label, so each label here must match exactly one branch there.
			new InputMenu(plugin, getPlayer(), labels[33], plugin.getMessages().get(labels[45]), String.class, this);
			return;
		case 3:
			new InputMenu(plugin, getPlayer(), labels[44], plugin.getMessages().get(labels[14]), String.class, this);
			return;
		case 4:
			new InputMenu(plugin, getPlayer(), labels[18], plugin.getMessages().get(labels[37]), String.class, this);
			return;
		case 5:
			new InputMenu(plugin, getPlayer(), labels[10], plugin.getMessages().get(labels[22]), String.class, this);
			return;
		case 6:
			new InputMenu(plugin, getPlayer(), labels[3], plugin.getMessages().get(labels[70]), String.class, this);
			return;
		case 7:
			new InputMenu(plugin, getPlayer(), labels[59], plugin.getMessages().get(labels[52]), String.class, this);
			return;
			
		case 11:
			new InputMenu(plugin, getPlayer(), labels[46], plugin.getMessages().get(labels[15]), String.class, this);
			return;
		case 12:
			// Slot 12 uses labels[61] as both the input type and the message key, and the matching
			// branch in handleInput does the same.
			new InputMenu(plugin, getPlayer(), labels[61], plugin.getMessages().get(labels[61]), String.class, this);
			return;
		case 13:
			new InputMenu(plugin, getPlayer(), labels[23], plugin.getMessages().get(labels[54]), String.class, this);
			return;
		case 14:
			new InputMenu(plugin, getPlayer(), labels[0], plugin.getMessages().get(labels[62]), String.class, this);
			return;
		case 15:
			new InputMenu(plugin, getPlayer(), labels[11], plugin.getMessages().get(labels[31]), String.class, this);
			return;
		case 16:
			new InputMenu(plugin, getPlayer(), labels[24], plugin.getMessages().get(labels[58]), String.class, this);
			return;
			
		case 20:
			new InputMenu(plugin, getPlayer(), labels[41], plugin.getMessages().get(labels[66]), String.class, this);
			return;
			
		case 21:
			// List editing goes through ListEditor, which gets the list's key, its current list,
			// OAK_SIGN and 1. handleInput has no branch for these three keys.
			new ListEditor(plugin, getPlayer(), this, labels[35], labels[40], plugin.getMessageLists().get(labels[40]), XMaterial.OAK_SIGN, 1).open();
			return;
		case 22:
			new ListEditor(plugin, getPlayer(), this, labels[5], labels[1], plugin.getMessageLists().get(labels[1]), XMaterial.OAK_SIGN, 1).open();
			return;
		case 23:
			new ListEditor(plugin, getPlayer(), this, labels[32], labels[60], plugin.getMessageLists().get(labels[60]), XMaterial.OAK_SIGN, 1).open();
			return;
		default:
			return;
		}
	}
	
	@Override
	public boolean handleInput(String inputtype, String o) {
		// Branches are tested in order with equalsIgnoreCase, so the first matching label wins.
		// Each branch overwrites the old value in the messages map with the typed text and echoes
		// labels[25] + type + labels[6] + value to the player.
		if (inputtype.equalsIgnoreCase(labels[33])) {
			plugin.getMessages().put(labels[45], o);
			Common.sendFormattedMessage(getPlayer(), labels[25] + inputtype + labels[6] + o);
			return true;
			
		} else if (inputtype.equalsIgnoreCase(labels[44])) {
			plugin.getMessages().put(labels[14], o);
			Common.sendFormattedMessage(getPlayer(), labels[25] + inputtype + labels[6] + o);
			return true;
			
		} else if (inputtype.equalsIgnoreCase(labels[18])) {
			plugin.getMessages().put(labels[37], o);
			Common.sendFormattedMessage(getPlayer(), labels[25] + inputtype + labels[6] + o);
			return true;
		
		} else if (inputtype.equalsIgnoreCase(labels[10])) {
			plugin.getMessages().put(labels[22], o);
			Common.sendFormattedMessage(getPlayer(), labels[25] + inputtype + labels[6] + o);
			return true;
		
		} else if (inputtype.equalsIgnoreCase(labels[3])) {
			plugin.getMessages().put(labels[70], o);
			Common.sendFormattedMessage(getPlayer(), labels[25] + inputtype + labels[6] + o);
			return true;
		
		} else if (inputtype.equalsIgnoreCase(labels[59])) {
			plugin.getMessages().put(labels[52], o);
			Common.sendFormattedMessage(getPlayer(), labels[25] + inputtype + labels[6] + o);
			return true;
		
		} else if (inputtype.equalsIgnoreCase(labels[46])) {
			plugin.getMessages().put(labels[15], o);
			Common.sendFormattedMessage(getPlayer(), labels[25] + inputtype + labels[6] + o);
			return true;
		
		} else if (inputtype.equalsIgnoreCase(labels[61])) {
			plugin.getMessages().put(labels[61], o);
			Common.sendFormattedMessage(getPlayer(), labels[25] + inputtype + labels[6] + o);
			return true;
		
		} else if (inputtype.equalsIgnoreCase(labels[23])) {
			plugin.getMessages().put(labels[54], o);
			Common.sendFormattedMessage(getPlayer(), labels[25] + inputtype + labels[6] + o);
			return true;
		
		} else if (inputtype.equalsIgnoreCase(labels[0])) {
			plugin.getMessages().put(labels[62], o);
			Common.sendFormattedMessage(getPlayer(), labels[25] + inputtype + labels[6] + o);
			return true;
		
		} else if (inputtype.equalsIgnoreCase(labels[11])) {
			plugin.getMessages().put(labels[31], o);
			Common.sendFormattedMessage(getPlayer(), labels[25] + inputtype + labels[6] + o);
			return true;
		
		} else if (inputtype.equalsIgnoreCase(labels[24])) {
			plugin.getMessages().put(labels[58], o);
			Common.sendFormattedMessage(getPlayer(), labels[25] + inputtype + labels[6] + o);
			return true;
		
		} else if (inputtype.equalsIgnoreCase(labels[41])) {
			plugin.getMessages().put(labels[66], o);
			Common.sendFormattedMessage(getPlayer(), labels[25] + inputtype + labels[6] + o);
			return true;
		}
		// Returns false when inputtype matches none of the thirteen labels; nothing is stored in
		// that case.
		return false;
	}

	/**
	 * Converts a part to chars. A part of length one has its character XORed with 0x49 before
	 * decode sees it; longer parts pass through unchanged.
	 */
	private static char[] toChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x49;
		}
		return chars;
	}

	/**
	 * XORs each char with key ^ mask, where mask cycles through seven values by position. For
	 * example, at i = 2 with key 119 the mask is 20, so the char is flipped by 119 ^ 20 = 99.
	 * Positions 0 and 1 share mask 97, so with key 119 both are flipped by 22.
	 */
	private static String decode(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 97;
				break;
			case 1:
				mask = 97;
				break;
			case 2:
				mask = 20;
				break;
			case 3:
				mask = 111;
				break;
			case 4:
				mask = 55;
				break;
			case 5:
				mask = 84;
				break;
			default:
				mask = 73;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		// intern returns the pooled instance, so equal labels share one String.
		return new String(chars).intern();
	}
}
