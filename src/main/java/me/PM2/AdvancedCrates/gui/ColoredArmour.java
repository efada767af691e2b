package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.EditableItem;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.RGBColor;
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ColoredArmour extends Menu {

    EditableItem item;

    // Encoded texts, unpacked once when the class loads.
    private static final String[] TEXTS;

    static {
        String[] texts = new String[20];
        int count = unpack(texts, 0, "", '\u00b0', 10);
        unpack(texts, count, "", '\u0002', 93);
        TEXTS = texts;
    }

    public ColoredArmour(MonthlyCrate plugin, Player player, Menu menu, EditableItem item) {
        super(plugin, player, menu, TEXTS[16]);
        this.item = item;
    }


    @Override
    public void populateInventory() {
        InventoryBuilder inventory = createInventory(27);

        ItemStack back = new ItemBuilder(XMaterial.PLAYER_HEAD).setName(TEXTS[17]).setLore(new String[]{TEXTS[5]}).addLore("")
                .addLore(TEXTS[13]).build();
        (new SkullProfile(TEXTS[0])).applyToItem(back);


        inventory.setItem(0, back);

        ItemBuilder red = new ItemBuilder(XMaterial.RED_DYE);
        red.setName(TEXTS[10]);
        red.addLore("").addLore(TEXTS[2]).addLore(TEXTS[1] + item.getColor().getRed());

        ItemBuilder green = new ItemBuilder(XMaterial.LIME_DYE);
        green.setName(TEXTS[4]);
        green.addLore("").addLore(TEXTS[2]).addLore(TEXTS[1] + item.getColor().getGreen());

        ItemBuilder blue = new ItemBuilder(XMaterial.LIGHT_BLUE_DYE);
        blue.setName(TEXTS[6]);
        blue.addLore("").addLore(TEXTS[2]).addLore(TEXTS[1] + item.getColor().getBlue());

        inventory.setItem(11, red);
        inventory.setItem(13, green);
        inventory.setItem(15, blue);

        inventory.open();

        register();
    }

    @Override
    public void handleSlotClick(int slot) {
        switch (slot) {
            case 0:
                openParentMenu();
                break;

            case 11:
                new InputMenu(plugin, getPlayer(),
                        TEXTS[19],
                        item.getColor().getRed() + "", TEXTS[12], Float.class, this);
                break;

            case 13:
                new InputMenu(plugin, getPlayer(),
                        TEXTS[9],
                        item.getColor().getGreen() + "", TEXTS[8], Float.class, this);
                break;

            case 15:
                new InputMenu(plugin, getPlayer(),
                        TEXTS[7],
                        item.getColor().getBlue() + "", TEXTS[3], Float.class, this);
                break;
        }
    }

    @Override
    public boolean handleInput(String inventoryTitle, String input) {
        int digit;
        try {
            digit = Integer.parseInt(input);
        } catch (Exception ignored) {
            Common.sendFormattedMessage(
                    getPlayer(),
                    TEXTS[18] + input + TEXTS[14]);
            return false;
        }

        RGBColor color = item.getColor();

        if (inventoryTitle.equalsIgnoreCase(TEXTS[19])) {
            color.setRed(digit);
        } else if (inventoryTitle.equalsIgnoreCase(TEXTS[9])) {
            color.setGreen(digit);
        } else if (inventoryTitle.equalsIgnoreCase(TEXTS[7])) {
            color.setBlue(digit);
        }

        item.setColor(color);

        Common.sendFormattedMessage(
                getPlayer(),
                TEXTS[15] + inventoryTitle + TEXTS[11] + input);
        return true;
    }

    // Each blob holds chunks; the first chunk's length is given, every later chunk is preceded by its length.
    private static int unpack(String[] target, int index, String blob, int firstLength, int key) {
        int length = firstLength;
        int position = -1;
        while (true) {
            position++;
            target[index++] = decode(key, prepare(blob.substring(position, position + length)));
            position += length;
            if (position >= blob.length()) {
                return index;
            }
            length = blob.charAt(position);
        }
    }

    private static char[] prepare(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x33;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 49;
                    break;
                case 1:
                    mask = 126;
                    break;
                case 2:
                    mask = 5;
                    break;
                case 3:
                    mask = 9;
                    break;
                case 4:
                    mask = 29;
                    break;
                case 5:
                    mask = 31;
                    break;
                default:
                    mask = 51;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
