package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.files.FileManager;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MainMenu extends Menu {
    private final FileManager controller;

    public MainMenu(MonthlyCrate plugin, Player player, Menu previousMenu, String inventoryName) {
        super(plugin, player, previousMenu, menuStrings[4]);
        this.controller = MonthlyCrate.manager;
    }

    @Override
    public void populateInventory(){

InventoryBuilder button = new InventoryBuilder(player, 36, menuStrings[4]);

ItemStack button2 = new ItemBuilder(XMaterial.PLAYER_HEAD).setLore(new String[] { menuStrings[9] }).addLore(menuStrings[8]).setName(menuStrings[14]).build();
SkullProfile skull4 = new SkullProfile(menuStrings[13]);
skull4.applyToItem(button2);
ItemStack button1 = new ItemBuilder(XMaterial.PLAYER_HEAD).setName(menuStrings[6]).setLore(new String[] { menuStrings[18] }).addLore(menuStrings[2]).build();
SkullProfile skull2 = new SkullProfile(menuStrings[12]);
skull2.applyToItem(button1);
ItemStack button3 = new ItemBuilder(XMaterial.PLAYER_HEAD).setName(menuStrings[15]).setLore(new String[] { menuStrings[11] }).addLore("").addLore(menuStrings[7]).build();
SkullProfile skull3 = new SkullProfile(menuStrings[10]);
skull3.applyToItem(button3);

button.setItem(0, button2);
button.setItem(9, button1);
button.setItem(27, button3);
ItemBuilder button4 = new ItemBuilder(XMaterial.PAPER);
button4.setName(menuStrings[19]);
button4.setLore(new String[] { "" }).addLore(menuStrings[20]);
button.setItem(11, button4);
button4.setName(menuStrings[17]);
button4.setLore(new String[] { "" }).addLore(menuStrings[3]);
button.setItem(12, button4);
button.setItem(16, new ItemBuilder(XMaterial.CHEST).setName(menuStrings[1]).setLore(new String[] { "" }).addLore(menuStrings[16]));



this.inventoryBuilder = button;
this.inventoryBuilder.open();
     register();
}

    @Override
    public void handleSlotClick(int slot) {
        if (slot == 0) {
            try {
                reload();
                Common.sendFormattedMessage(getPlayer(), menuStrings[5]);
            } catch (Exception e) {
                e.printStackTrace();
                Common.sendFormattedMessage(getPlayer(), menuStrings[21]);
            }
        } else if (slot == 9) {
            controller.update();
            if (player instanceof Player) {
                String command = (String) getPlugin().getSettings().get(menuStrings[0]);
                if (command != null && !command.equals("")) {
                    Common.sendFormattedMessage(player, (String) getPlugin().getSettings().get(menuStrings[0]));
                }
            }
            player.closeInventory();

        } else if (slot == 11) {
            ConfigFileMenu menu = new ConfigFileMenu(getPlugin(), player, this);
            menu.open();
        } else if (slot == 12) {
            MessagesFileMenu menu = new MessagesFileMenu(getPlugin(), player, this);
            menu.open();
        } else if (slot == 16) {
            CratesMenu menu = new CratesMenu(getPlugin(), player, this);
            menu.open();
        } else if (slot == 27) {
            getPlayer().closeInventory();
        }

    }

    @Override
    public boolean handleInput(String input, String type) {
        return false;
    }

    private static final String[] menuStrings;

    // Unpacks the menu texts: each chunk is prefixed by its length and decoded with the key of its block.
    static {
        String[] decoded = new String[22];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u000e';
        int index = -1;
        outer:
        while (true) {
            int key = 44;
            index++;
            String chunk = data.substring(index, index + chunkLength);
            int pass = -1;
            while (true) {
                String value = decode(key, prepare(chunk));
                switch (pass) {
                    case 0:
                        decoded[count++] = value;
                        if ((index += chunkLength) < dataLength) {
                            chunkLength = data.charAt(index);
                            break;
                        }
                        menuStrings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((index += chunkLength) < dataLength) {
                            chunkLength = data.charAt(index);
                            continue outer;
                        }
                        data = "";
                        dataLength = ""
                                .length();
                        chunkLength = ' ';
                        index = -1;
                        break;
                }
                key = 59;
                index++;
                chunk = data.substring(index, index + chunkLength);
                pass = 0;
            }
        }
    }

    // Single characters get an extra mask before decoding.
    private static char[] prepare(String chunk) {
        char[] chars = chunk.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x58;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 25;
                    break;
                case 1:
                    mask = 10;
                    break;
                case 2:
                    mask = 36;
                    break;
                case 3:
                    mask = 104;
                    break;
                case 4:
                    mask = 55;
                    break;
                case 5:
                    mask = 107;
                    break;
                default:
                    mask = 88;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
