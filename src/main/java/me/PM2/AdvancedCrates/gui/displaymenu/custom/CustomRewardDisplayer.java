package me.PM2.AdvancedCrates.gui.displaymenu.custom;

import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.config.SimpleConfig;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.displaymenu.DisplayMenu;
import me.PM2.AdvancedCrates.gui.displaymenu.RewardDisplayer;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.rewards.SaveableItemBuilder;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class CustomRewardDisplayer
  extends RewardDisplayer
{
	public static final String pagesPath;

	private final HashMap<Integer, DisplayPage> pages = new HashMap<>();

	private final HashMap<String, SaveableItemBuilder> items = new HashMap<>();

	private String title;

	private String header;

	private String footer;

	private static MonthlyCrate[] crates;

	private static final String[] keys;

	public static void setCrates(MonthlyCrate[] crates)
	{
		CustomRewardDisplayer.crates = crates;
	}

	public static MonthlyCrate[] getCrates()
	{
		return crates;
	}

	public CustomRewardDisplayer(Crate crate)
	{
		super(crate);
	}

	@Override
	public void open(Player player)
	{
		if (!this.pages.containsKey(Integer.valueOf(1))) {
			return;
		}
		PlayerData data = PlayerData.getOrCreate(MonthlyCrate.getInstance(), player.getUniqueId());
		data.setDisplayPage(this.pages.get(Integer.valueOf(1)));
		data.setDropping(true);
		new DisplayMenu(player, this).open();
	}

	@Override
	public InventoryBuilder buildInventory(Player player)
	{
		MonthlyCrate[] crates = getCrates();
		if ((crates == null) || (pages.containsKey(Integer.valueOf(1)))) {
			return pages.get(Integer.valueOf(1)).getInventory(player);
		}
		return null;
	}

	@Override
	public void loadRewards()
	{
		MonthlyCrate[] crates = getCrates();
		reset();
		SimpleConfig config = getCrate().getConfig();
		boolean hasSection = config.isConfigurationSection(keys[0]);
		if (crates != null)
		{
			if (hasSection)
			{
				for (String key : config.getConfigurationSection(keys[0]).getKeys(false))
				{
					SaveableItemBuilder item = new SaveableItemBuilder(XMaterial.STONE);
					if (item.load(getCrate().getConfig(), keys[6] + key)) {
						items.put(key, item);
					}
				}
			}
			hasSection = config.isConfigurationSection(keys[5]);
			if (hasSection)
			{
				ConfigurationSection section = config.getConfigurationSection(keys[5]);
				if (section.contains(keys[8])) {
					this.title = section.getString(keys[8]);
				}
				if (section.contains(keys[3])) {
					this.header = section.getString(keys[3]);
				}
				if (section.contains(keys[7])) {
					this.footer = section.getString(keys[7]);
				}
			}
			hasSection = config.isConfigurationSection(keys[4]);
		}
		if (!hasSection) {
			return;
		}
		for (String key : config.getConfigurationSection(keys[4]).getKeys(false))
		{
			int pageNumber = Utils.isInteger(key) ? 1 : 0;
			if (crates != null)
			{
				// only numeric keys are page numbers
				if (pageNumber == 0) {
					continue;
				}
				pageNumber = Integer.parseInt(key);
			}
			DisplayPage page = new DisplayPage(this, pageNumber);
			if (page.load()) {
				pages.put(Integer.valueOf(pageNumber), page);
			}
			if (crates == null) {
				break;
			}
		}
	}

	public void save()
	{
		MonthlyCrate[] crates = getCrates();
		Iterator<DisplayPage> iterator = getPages().values().iterator();
		while (iterator.hasNext())
		{
			DisplayPage page = iterator.next();
			page.save();
			if (crates == null) {
				break;
			}
		}
		SimpleConfig config = getCrate().getConfig();
		config.set(keys[5] + "." + keys[8], this.title);
		config.set(keys[5] + "." + keys[3], this.header);
		config.set(keys[5] + "." + keys[7], this.footer);
		config.set(keys[0], null);
		for (String key : getItems().keySet())
		{
			getItems().get(key).save(config, keys[6] + key, true);
			if (crates == null) {
				break;
			}
		}
	}

	public String nextFreeKey()
	{
		MonthlyCrate[] crates = getCrates();
		for (int i = 0; i < 1000; i++)
		{
			if (!getItems().containsKey("" + i + "")) {
				return "" + i + "";
			}
			if (crates == null) {
				break;
			}
		}
		return keys[1];
	}

	public List<String> listItems()
	{
		List<String> list = new ArrayList<String>();
		MonthlyCrate[] crates = getCrates();
		Iterator<SaveableItemBuilder> iterator = getItems().values().iterator();
		while (iterator.hasNext())
		{
			SaveableItemBuilder item = iterator.next();
			if (crates == null) {
				return list;
			}
			list.add(keys[2] + item.getDisplayName());
		}
		return list;
	}

	public Map<String, SaveableItemBuilder> getItems()
	{
		return this.items;
	}

	public String getTitle()
	{
		return this.title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getHeader()
	{
		return this.header;
	}

	public void setHeader(String header)
	{
		this.header = header;
	}

	public String getFooter()
	{
		return this.footer;
	}

	public void setFooter(String footer)
	{
		this.footer = footer;
	}

	public Map<Integer, DisplayPage> getPages()
	{
		return this.pages;
	}

	public String getPagesPath()
	{
		return keys[4];
	}

	private static char[] toChars(String value)
	{
		char[] chars = value.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 7;
		}
		return chars;
	}

	// XORs every char with the key and a mask that cycles over seven values
	private static String decode(int key, char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 7)
			{
			case 0:
				mask = 123;
				break;
			case 1:
				mask = 76;
				break;
			case 2:
				mask = 92;
				break;
			case 3:
				mask = 46;
				break;
			case 4:
				mask = 27;
				break;
			case 5:
				mask = 16;
				break;
			default:
				mask = 7;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

	// decodes the length-prefixed chunks of two data blocks into the key table
	static
	{
		String[] decoded = new String[9];
		int index = 0;
		String data = "";
		int length = "".length();
		setCrates(new MonthlyCrate[2]);
		char chunkLength = '\u001f';
		int offset = -1;
		outer:
		while (true)
		{
			int key = 113;
			offset++;
			String chunk = data.substring(offset, offset + chunkLength);
			boolean secondBlock = false;
			while (true)
			{
				decoded[index++] = decode(key, toChars(chunk));
				if (secondBlock)
				{
					if ((offset += chunkLength) >= length) {
						break outer;
					}
					chunkLength = data.charAt(offset);
				}
				else
				{
					if ((offset += chunkLength) < length)
					{
						chunkLength = data.charAt(offset);
						continue outer;
					}
					data = "";
					length = "".length();
					chunkLength = '\u000f';
					offset = -1;
				}
				key = 105;
				offset++;
				chunk = data.substring(offset, offset + chunkLength);
				secondBlock = true;
			}
		}
		keys = decoded;
		pagesPath = keys[0];
	}
}
