package me.PM2.AdvancedCrates.previeweditor;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.gui.Menu;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Common;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RewardPreview extends Menu {

    Crate crate;

    int previewIndex = 0;

    private static final String[] STRINGS;

    // Decodes the packed string table
    static {
        String[] decoded = new String[3];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0003';
        int position = -1;
        while (true) {
            position++;
            String value = decrypt(63, unpack(packed.substring(position, position + chunkLength)));
            decoded[index++] = value;
            if ((position += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(position);
        }
        STRINGS = decoded;
    }

    public RewardPreview(Player player, Menu previousmenu, String crateName, Crate crate) {
        super(MonthlyCrate.getInstance(), player, previousmenu, crate.getPreviewTitle());
        this.crate = crate;
    }

    @Override
    public void populateInventory() {
        InventoryBuilder builder = createInventory(crate.getPreviewSize());
        previewIndex = 0;

        List<Reward> rewardsforfirst = new ArrayList<>();
        rewardsforfirst.addAll(crate.getRewards());
        rewardsforfirst.addAll(crate.getSpecialRewards());

        for (Reward r : rewardsforfirst) {
            ItemStack item = r.getSaveableBuilder().getItem().clone();
            ItemMeta meta = item.getItemMeta();
            String displayname = r.getDisplayName();
            if (displayname == null) {
                displayname = r.getBaseBuilder().getName();
                if (displayname == null) {
                    displayname = STRINGS[1];
                }
            }
            meta.setDisplayName(Common.translatePlaceholdersForFirstPlayer(displayname));
            if (!r.getLore().isEmpty()) {
                List<String> finallore = r.getLore();
                if (finallore == null) {
                    finallore = r.getBaseBuilder().getLore();
                    if (finallore == null || finallore.isEmpty()) {
                        finallore = new ArrayList<>();
                    }
                }

                meta.setLore(Common.translateAll(finallore));
            }
            item.setItemMeta(meta);


            // Tag the preview item
            NBTItem nbti = new NBTItem(item);
            nbti.setString(STRINGS[0], STRINGS[2]);
            if (previewIndex < crate.getPreviewSize()) {
                // Place the tagged item
                builder.setItem(previewIndex, nbti.getItem());
                previewIndex++;
            }

        }
        openInventory();

    }

    private static char[] unpack(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x64;
        }
        return chars;
    }

    private static String decrypt(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 37;
                    break;
                case 1:
                    mask = 81;
                    break;
                case 2:
                    mask = 78;
                    break;
                case 3:
                    mask = 90;
                    break;
                case 4:
                    mask = 5;
                    break;
                case 5:
                    mask = 99;
                    break;
                default:
                    mask = 100;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
