package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import java.util.HashMap;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CrateRewards extends Menu {

	boolean editMode = false;
	int page;
	Crate crate;
	HashMap<Integer, Reward> slotRewards = new HashMap<Integer, Reward>();
	private static final String[] STRINGS;

	// decodes the encrypted string table used by this menu
	static {
		String[] decoded = new String[34];
		int count = 0;
		String data = "";
		int length = "".length();
		char chunkLength = '\u0007';
		int index = -1;
		outer: while (true) {
			int key = 109;
			index++;
			String chunk = data.substring(index, index + chunkLength);
			int stage = -1;
			while (true) {
				String value = decrypt(key, toChars(chunk));
				switch (stage) {
					case 0:
						decoded[count++] = value;
						if ((index += chunkLength) < length) {
							chunkLength = data.charAt(index);
							break;
						}
						STRINGS = decoded;
						break outer;
					default:
						decoded[count++] = value;
						if ((index += chunkLength) < length) {
							chunkLength = data.charAt(index);
							continue outer;
						}
						data = "";
						length = "".length();
						chunkLength = '%';
						index = -1;
						break;
				}
				key = 32;
				index++;
				chunk = data.substring(index, index + chunkLength);
				stage = 0;
			}
		}
	}

	public CrateRewards(MonthlyCrate plugin, Player player, Menu parent, Crate crate, int page) {
		super(plugin, player, parent, STRINGS[19] + page);
		this.page = page;
		this.crate = crate;
	}
	
	@Override
	public void populateInventory() {
		String pageTitle = STRINGS[33];
		pageTitle+=page;
		setTitle(pageTitle);
		int inventorySize = 0;
		if (crate.getRewards() != null) {
			int remaining = crate.getRewards().size() - (page-1) * 30;
			inventorySize = (remaining > 30) ? 54 : calculateSize(4, crate.getRewards().size(), page);
		}
		// keep the inventory between three and six rows
		if (inventorySize < 27) {
			inventorySize = 27;
		} else if (inventorySize > 54) {
			inventorySize = 54;
		}
		InventoryBuilder inv = createInventory(inventorySize);
		ItemStack item = new ItemBuilder(XMaterial.PLAYER_HEAD).setName(STRINGS[17]).setLore(new String[] { STRINGS[1] }).addLore("")
				.addLore(STRINGS[23]).build();
		new SkullProfile(STRINGS[18]).applyToItem(item);
		inv.setItem(0, item);

		InventoryBuilder prevInv = getInventoryBuilder();
		ItemBuilder builder = editMode? new ItemBuilder(XMaterial.RED_CARPET).setName(STRINGS[2])
				.setLore(new String[] { STRINGS[27] }).addLore(STRINGS[25])
				:new ItemBuilder(XMaterial.RED_CARPET).setName(STRINGS[11])
				.setLore(new String[] { STRINGS[28] }).addLore(STRINGS[9])
				.addLore(STRINGS[21]);
		prevInv.setItem(8, builder);


		builder = new ItemBuilder(XMaterial.PAPER).setName(STRINGS[12])
				.setLore(new String[] { STRINGS[16] }).addLore(STRINGS[14]);
		inv.setItem(17, builder);
		
		builder = new ItemBuilder(XMaterial.CHEST_MINECART).setName(STRINGS[4])
				.addLore("").addLore(STRINGS[6])
				.addLore(STRINGS[13]).addLore(STRINGS[26])
				.addLore(STRINGS[29]).addLore(STRINGS[20]);
		inv.setItem(26, builder);
		
		int firstItemNumber = (page-1) * 30;
		int placed = 0;
		int index = 0;

		if (crate.getRewards() != null && crate.getRewards().size() != 0) {
			int slot = 2;

			for (Reward reward : crate.getRewards()) {

				if (placed >= 30) {
					break;
				}
				if (index >= firstItemNumber) {
					//load item for this reward
					if ((slot % 9) == 7) {//dont place in a slot where I am going to put the arrows
						slot += 4;
					}
					slotRewards.put(slot, reward);
					builder = new ItemBuilder(reward.getItem()).setName(STRINGS[15] + Common.stripColors(reward.getSaveableBuilder().getDisplayName()))
							.setLore(new String[] { STRINGS[24] + reward.getItem().getType() })
							.addLore(STRINGS[24] + reward.getChance());
					inv.setItem(slot, builder.build());
					slot++;
					placed++;
				}
				index++;
			}
			if (page != 1) {
				builder = new ItemBuilder(XMaterial.ARROW).setName(STRINGS[30]);
				inv.setItem(9, builder);
			}
			if ((crate.getRewards().size() - 1) / 30 + 1 != page) {
				builder = new ItemBuilder(XMaterial.ARROW).setName(STRINGS[5]);
				inv.setItem(18, builder);
			}
		}
		inv.open();
		register();
	}
	
	@Override
	public void handleSlotClick(int slot) {
		if (getInventoryBuilder().getInventory().getItem(slot) == null)
			return;
		if (slot == 0) {
			openParentMenu();
		} else if (slot == 9) {
			page--;
			open();
		} else if (slot == 18) {
			page++;
			open();
		} else if (slot == 17) {
			new InputMenu(getPlugin(), getPlayer(), STRINGS[7], STRINGS[22], STRINGS[8], String.class, this, true);
		} else if (slot == 26) {
			//dragAndDrop the rewards
			new DragAndDrop(getPlugin(), getPlayer(), this, crate).open();
		} else if (slot == 8) {
			editMode = !editMode;
			InventoryBuilder prevInv = getInventoryBuilder();
			ItemBuilder builder = editMode?new ItemBuilder(XMaterial.RED_CARPET).setName(STRINGS[2])
					.setLore(new String[] { STRINGS[27] }).addLore(STRINGS[25])
					:new ItemBuilder(XMaterial.RED_CARPET).setName(STRINGS[11])
					.setLore(new String[] { STRINGS[28] }).addLore(STRINGS[9])
					.addLore(STRINGS[21]);
			prevInv.setItem(8, builder);
		} else {
			//click on an item, check if it is a reward
			String name = getInventoryBuilder().getInventory().getItem(slot).getItemMeta().getDisplayName();
			name = Common.stripColors(name);
			if (editMode) {
				slotRewards.get(slot).removeFromCrates(true);
				open();
			} else {
				new MenuReward(plugin, getPlayer(), this, name, slotRewards.get(slot)).open();
			}
		}
	}
	
	@Override
	public boolean handleInput(String input, String message) {
		if (input.equalsIgnoreCase(STRINGS[7])) {
			boolean reward_exists = false;
			for (Reward reward : crate.getRewards()) {
				if (reward.getName().equalsIgnoreCase(message)) {
					reward_exists = true;
				}
			}
			for (Reward reward : crate.getAllRewards()) {
				if (reward.getName().equalsIgnoreCase(message)) {
					reward_exists = true;
				}
			}
			if (!reward_exists && !message.contains(" ")) {
				Reward reward = new Reward(getPlugin(), crate.getConfig(), STRINGS[0] + message);
				new MenuReward(plugin, getPlayer(), this, message, reward).open();
				Common.sendFormattedMessage(getPlayer(), STRINGS[32] + message);
				crate.getRewards().add(reward);
			} else if(reward_exists){
				Common.sendFormattedMessage(getPlayer(), STRINGS[3]);
				new CratesMenu(getPlugin(), getPlayer(), getPreviousMenu()).open();
			} else {
				Common.sendFormattedMessage(getPlayer(), STRINGS[31]);
				new CratesMenu(getPlugin(), getPlayer(), getPreviousMenu()).open();
			}
			return false;
		} else {
			return false;
		}
	}

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x13;
		}
		return chars;
	}

	private static String decrypt(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 28;
					break;
				case 1:
					mask = 63;
					break;
				case 2:
					mask = 116;
					break;
				case 3:
					mask = 95;
					break;
				case 4:
					mask = 1;
					break;
				case 5:
					mask = 52;
					break;
				default:
					mask = 19;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

}
