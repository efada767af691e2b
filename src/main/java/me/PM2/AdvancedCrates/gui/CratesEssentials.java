package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;

import org.bukkit.entity.Player;

public class CratesEssentials extends Menu {


    Crate crate;

    // Encoded texts, unpacked once when the class loads.
    private static final String[] TEXTS;

    static {
        String[] texts = new String[7];
        int count = unpack(texts, 0, "", '\u0006', 107);
        unpack(texts, count, "", '\u0018', 39);
        TEXTS = texts;
    }

    public CratesEssentials(MonthlyCrate plugin, Player player, Menu menu, Crate crate) {
        super(plugin, player, menu, TEXTS[1]);
        this.crate = crate;
    }

    @Override
    public void populateInventory() {
        InventoryBuilder inventory = createInventory(27);

        ItemBuilder back = new ItemBuilder(XMaterial.LIME_DYE);

        back.setName(TEXTS[0]);
        back.setLore(new String[]{TEXTS[4]}).addLore(TEXTS[3]);
        inventory.setItem(0, back);

        ItemBuilder key = new ItemBuilder(XMaterial.CHEST);
        key.setName(TEXTS[5]).addLore("").addWrappedLore(TEXTS[2], 30, TEXTS[6]);

        inventory.setItem(8, key);

        getInventoryBuilder().open();

        register();
    }

    @Override
    public void handleSlotClick(int slot) {
        switch (slot) {
            case 0:
                openParentMenu();
                break;

            case 8:
                new ItemEditor(plugin, getPlayer(), this, crate.getItem()).open();
                break;
        }
    }

    @Override
    public boolean handleInput(String inventoryTitle, String input) {
        return false;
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
            chars[0] ^= 0x58;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 47;
                    break;
                case 1:
                    mask = 106;
                    break;
                case 2:
                    mask = 86;
                    break;
                case 3:
                    mask = 23;
                    break;
                case 4:
                    mask = 93;
                    break;
                case 5:
                    mask = 84;
                    break;
                default:
                    mask = 88;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
