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
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.rewards.SaveableItemBuilder;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class CustomDefaultRewardDisplayer extends RewardDisplayer {
    public static final String keyPath;
    private final HashMap<Integer, DisplayPage> pages = new HashMap<>();
    private final HashMap<String, SaveableItemBuilder> builders = new HashMap<>();
    private String currentKey;
    private String defaultKey;
    private String fallbackKey;
    private static final String[] strings;

    // Decodes the packed string table.
    static {
        String[] decoded = new String[16];
        int count = 0;
        String packed = "";
        int length = ""
                .length();
        char chunkLength = '\u000f';
        int offset = -1;
        outer:
        while (true) {
            int key = 64;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < length) {
                            chunkLength = packed.charAt(offset);
                            break;
                        }
                        strings = decoded;
                        keyPath = strings[9];
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < length) {
                            chunkLength = packed.charAt(offset);
                            continue outer;
                        }
                        packed = "";
                        length = ""
                                .length();
                        chunkLength = '\f';
                        offset = -1;
                        break;
                }
                key = 11;
                offset++;
                chunk = packed.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
    }

    public CustomDefaultRewardDisplayer(Crate paramCrate) {
        super(paramCrate);
    }

    @Override
    public void open(Player paramPlayer) {
        PlayerData data = PlayerData.getOrCreate(MonthlyCrate.getInstance(), paramPlayer.getUniqueId());
        data.setDisplayPage(this.pages.get(Integer.valueOf(1)));
        data.setDropping(true);
        new DisplayMenu(paramPlayer, this).open();
    }

    @Override
    public InventoryBuilder buildInventory(Player paramPlayer) {
        return this.pages.containsKey(Integer.valueOf(1)) ? this.pages.get(Integer.valueOf(1)).getInventory(paramPlayer) : null;
    }

    @Override
    public void loadRewards() {
        reset();

        Reward[] arrayOfReward = getCrate().getRewards().toArray(new Reward[0]);
        SimpleConfig simpleConfig = getCrate().getConfig();
        if ((simpleConfig.contains(strings[8])
                && simpleConfig.getString(strings[8])
                .equalsIgnoreCase(strings[10]))
                || simpleConfig.isConfigurationSection(strings[7])) {
            ConfigurationSection configurationSection = simpleConfig
                    .getConfigurationSection(strings[7]);
            if (configurationSection == null) {
                setCurrentKey(nextFreeKey());
                this.builders.put(this.currentKey,
                        new SaveableItemBuilder(new ItemBuilder(XMaterial.ARROW)
                                .setName(strings[0])
                                .build()));
                simpleConfig.set(strings[13], this.currentKey);
                this.builders.get(this.currentKey)
                        .save(simpleConfig,
                                strings[6] + getCurrentKey(),
                                true);
                setDefaultKey(nextFreeKey());
                this.builders.put(getDefaultKey(), new SaveableItemBuilder(new ItemBuilder(XMaterial.ARROW)
                        .setName(strings[15])
                        .build()));
                simpleConfig.set(strings[12], getDefaultKey());
                SaveableItemBuilder saveableItemBuilder = this.builders.get(this.defaultKey);
                saveableItemBuilder.save(simpleConfig,
                        strings[6] + getDefaultKey(), true);
            } else {
                SaveableItemBuilder saveableItemBuilder = new SaveableItemBuilder(XMaterial.ARROW);
                SaveableItemBuilder fallbackBuilder = new SaveableItemBuilder(XMaterial.ARROW);
                if (configurationSection.contains(strings[3]) && fallbackBuilder.load(simpleConfig, strings[6] + configurationSection.getString(strings[3]))) {
                    this.builders.put(configurationSection.getString(strings[3]), fallbackBuilder);
                }
                if (!configurationSection.contains(strings[14])) {
                    setCurrentKey(nextFreeKey());
                    this.builders.put(this.currentKey,
                            new SaveableItemBuilder(new ItemBuilder(XMaterial.ARROW)
                                    .setName(strings[0])
                                    .build()));
                    configurationSection.set(strings[14], this.currentKey);
                } else {
                    this.currentKey = configurationSection
                            .getString(strings[14]);
                    saveableItemBuilder.load(simpleConfig,
                            strings[1] + this.currentKey);
                    this.builders.put(this.currentKey, saveableItemBuilder);
                }
                if (!configurationSection.contains(strings[11])) {
                    setDefaultKey(nextFreeKey());
                    this.builders.put(this.defaultKey,
                            new SaveableItemBuilder(new ItemBuilder(XMaterial.ARROW)
                                    .setName(strings[15])
                                    .build()));
                    configurationSection.set(strings[11], this.defaultKey);
                } else {
                    this.defaultKey = configurationSection
                            .getString(strings[11]);
                    SaveableItemBuilder previousBuilder = new SaveableItemBuilder(XMaterial.ARROW);
                    previousBuilder.load(simpleConfig,
                            strings[2] + this.defaultKey);
                    this.builders.put(this.defaultKey, previousBuilder);
                }
                if (configurationSection.contains(strings[3])) {
                    this.fallbackKey = configurationSection
                            .getString(strings[3]);
                }
            }
        }
        int i = 1;
        while (true) {
            if (i < arrayOfReward.length / 45 + 2) {
                int j = i;
                DisplayPage displayPage = new DisplayPage(this, j);

                Reward[][] arrayOfReward1 = new Reward[6][9];
                SaveableItemBuilder[][] arrayOfSaveableItemBuilder = new SaveableItemBuilder[6][9];

                int k = (arrayOfReward.length - (i - 1) * 45) / 9;
                if ((arrayOfReward.length - (i - 1) * 45) % 9 > 0)
                    k++;
                if (k > 5) {
                    k = 5;
                }
                displayPage.setRows(k + 1);

                for (int row = 0; row < k; row++) {
                    for (byte b1 = 0; b1 < 9; b1++) {
                        if (arrayOfReward.length > (i - 1) * 45 + b1 + row * 9) {
                            arrayOfReward1[row][b1] = arrayOfReward[(i - 1) * 45 + b1 + row * 9];

                            arrayOfSaveableItemBuilder[row][b1] = arrayOfReward[(i - 1) * 45 + b1 + row * 9].getSaveableBuilder();
                        }
                    }
                }
                displayPage.setRewards(arrayOfReward1);
                displayPage.setItems(arrayOfSaveableItemBuilder);
                if ((0.0D + arrayOfReward.length) / 45.0D > i) {
                    if (i > 1) {
                        arrayOfSaveableItemBuilder[k][8] = this.builders.get(this.currentKey);
                        arrayOfSaveableItemBuilder[k][0] = this.builders.get(this.defaultKey);

                        displayPage.setNavigation(this.currentKey, k, 8, this.defaultKey, k, 0);
                    } else {
                        arrayOfSaveableItemBuilder[k][8] = this.builders.get(this.currentKey);

                        displayPage.setNavigation(this.currentKey, k, 8, null, k, 0);
                    }
                } else if (i > 1) {
                    arrayOfSaveableItemBuilder[k][0] = this.builders.get(this.defaultKey);
                    displayPage.setNavigation(null, k, 8, this.defaultKey, k, 0);
                }
                for (int b2 = 0; b2 < 9; b2++) {
                    if (arrayOfSaveableItemBuilder[k][b2] == null) {
                        arrayOfSaveableItemBuilder[k][b2] = this.builders.get(this.fallbackKey);
                    }
                }
                this.pages.put(Integer.valueOf(j), displayPage);
                i++;
                continue;
            }
            break;
        }
        if (MonthlyCrate.getState() == null) {
            CustomRewardDisplayer.setCrates(new MonthlyCrate[2]);
        }
    }

    public void saveConfig() {
        Iterator<DisplayPage> iterator = getPages().values()
                .iterator();
        while (iterator.hasNext()) {
            iterator.next().save();
        }

        SimpleConfig simpleConfig = getCrate().getConfig();
        simpleConfig.set(strings[9], null);
        for (String key : getBuilders().keySet()) {
            getBuilders().get(key)
                    .save(simpleConfig,
                            strings[6] + key, true);
        }
        if (simpleConfig.isConfigurationSection(strings[7])) {
            simpleConfig.getConfigurationSection(strings[7]).set(strings[3], getFallbackKey());
        }
    }

    public String nextFreeKey() {
        for (int b = 0; b < 1000; b++) {
            if (!getBuilders().containsKey(b + ""))
                return b + "";
        }
        return strings[5];
    }

    public List<String> buildLoreLines() {
        ArrayList<String> arrayList = new ArrayList();
        for (SaveableItemBuilder saveableItemBuilder : getBuilders().values()) {
            arrayList.add(strings[4] + saveableItemBuilder.getDisplayName());
        }
        return arrayList;
    }

    public Map<String, SaveableItemBuilder> getBuilders() {
        return this.builders;
    }

    public Map<String, SaveableItemBuilder> getItems() {
        return this.getBuilders();
    }

    public String getPagesPath() {
        return strings[7];
    }

    public String getCurrentKey() {
        return this.currentKey;
    }

    public void setCurrentKey(String paramString) {
        this.currentKey = paramString;
    }

    public String getDefaultKey() {
        return this.defaultKey;
    }

    public void setDefaultKey(String paramString) {
        this.defaultKey = paramString;
    }

    public String getFallbackKey() {
        return this.fallbackKey;
    }

    public void setFallbackKey(String paramString) {
        this.fallbackKey = paramString;
    }

    public Map<Integer, DisplayPage> getPages() {
        return this.pages;
    }

    private static char[] toChars(String paramString) {
        char[] arrayOfChar = paramString.toCharArray();
        if (arrayOfChar.length < 2) {
            arrayOfChar[0] ^= 7;
        }
        return arrayOfChar;
    }

    private static String decode(int paramInt, char[] arrayOfChar) {
        for (int b = 0; b < arrayOfChar.length; b++) {
            int mask;
            switch (b % 7) {
                case 0:
                    mask = 120;
                    break;
                case 1:
                    mask = 39;
                    break;
                case 2:
                    mask = 102;
                    break;
                case 3:
                    mask = 125;
                    break;
                case 4:
                    mask = 112;
                    break;
                case 5:
                    mask = 43;
                    break;
                default:
                    mask = 7;
                    break;
            }
            arrayOfChar[b] = (char) (arrayOfChar[b] ^ (paramInt ^ mask));
        }
        return new String(arrayOfChar).intern();
    }
}
