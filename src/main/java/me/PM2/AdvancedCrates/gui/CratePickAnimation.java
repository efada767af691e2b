package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.SkullProfile;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CratePickAnimation extends Menu {

    Crate crate;

    public CratePickAnimation(final MonthlyCrate plugin, final Player player, final Menu mainMenu, final Crate crate) {
        super(plugin, player, mainMenu, strings[37]);
        this.crate = crate;
    }

    @Override
    public void populateInventory() {
        final InventoryBuilder inv = createInventory(27);
        final ItemStack back = new ItemBuilder(XMaterial.PLAYER_HEAD).setName(strings[0]).setLore(new String[] { strings[2] }).addLore("").addLore(strings[10]).build();
        final int counter = Menu.getCounter();
        final SkullProfile profile = new SkullProfile(strings[22]);
        profile.applyToItem(back);
        inv.setItem(0, back);
        final ItemBuilder dragon_breath = new ItemBuilder(XMaterial.ENDER_PEARL).setName(strings[40]).setLore(new String[] { strings[18] + crate.getName() }).addLore("").addWrappedLore(strings[5], 30, strings[14]);
        final ItemBuilder end_crystal = new ItemBuilder(XMaterial.ENDER_EYE).setName(strings[35]).setLore(new String[] { strings[18] + crate.getName() }).addLore("").addWrappedLore(strings[5], 30, strings[14]);
        final ItemBuilder phantom_membrane = new ItemBuilder(XMaterial.HOPPER).setName(strings[3]).setLore(new String[] { strings[18] + crate.getName() }).addLore("").addWrappedLore(strings[5], 30, strings[14]);
        final ItemBuilder firework_rocket = new ItemBuilder(XMaterial.BEACON).setName(strings[30]).setLore(new String[] { strings[18] + crate.getName() }).addLore("").addWrappedLore(strings[5], 30, strings[14]);
        final ItemBuilder end_stone = new ItemBuilder(XMaterial.END_PORTAL_FRAME).setName(strings[29]).setLore(new String[] { strings[18] + crate.getName() }).addLore("").addWrappedLore(strings[5], 30, strings[14]);
        final ItemBuilder elytra = new ItemBuilder(XMaterial.NETHER_STAR).setName(strings[8]).setLore(new String[] { strings[18] + crate.getName() }).addLore("").addWrappedLore(strings[5], 30, strings[14]);
        final ItemBuilder nether_star = new ItemBuilder(XMaterial.FIREWORK_STAR).setName(strings[12]).setLore(new String[] { strings[18] + crate.getName() }).addLore("").addWrappedLore(strings[5], 30, strings[20]).addLore("").addWrappedLore(strings[5], 30, strings[14]);
        final ItemBuilder spectral_arrow = new ItemBuilder(XMaterial.DIAMOND_AXE).setName(strings[17]).setLore(new String[] { strings[18] + crate.getName() }).addLore("").addWrappedLore(strings[5], 30, strings[20]).addLore("").addWrappedLore(strings[5], 30, strings[14]);
        final ItemBuilder spectral_arrow2 = new ItemBuilder(XMaterial.IRON_BARS).setName(strings[32]).setLore(new String[] { strings[18] + crate.getName() }).addLore("").addWrappedLore(strings[5], 30, strings[20]).addLore("").addWrappedLore(strings[5], 30, strings[14]);
        final ItemBuilder glow_berry = new ItemBuilder(XMaterial.DIAMOND_SWORD).setName(strings[38]).setLore(new String[] { strings[18] + crate.getName() }).addLore("").addWrappedLore(strings[5], 30, strings[20]).addLore("").addWrappedLore(strings[5], 30, strings[14]);
        final ItemBuilder sea_lantern = new ItemBuilder(XMaterial.BEDROCK).setName(strings[15]).setLore(new String[] { strings[18] + crate.getName() }).addLore("").addWrappedLore(strings[5], 30, strings[20]).addLore("").addWrappedLore(strings[5], 30, strings[14]);
        final ItemBuilder enchanting_table = new ItemBuilder(XMaterial.WOODEN_PICKAXE).setName(strings[9]).setLore(new String[] { strings[18] + crate.getName() }).addLore("").addWrappedLore(strings[5], 30, strings[20]).addLore("").addWrappedLore(strings[5], 30, strings[14]);
        final ItemBuilder light_blue_candle_cake = new ItemBuilder(XMaterial.FIREWORK_ROCKET).setName(strings[21]).setLore(new String[] { strings[18] + crate.getName() }).addLore("").addWrappedLore(strings[5], 30, strings[20]).addLore("").addWrappedLore(strings[5], 30, strings[14]);
        final ItemBuilder glow_item_frame = new ItemBuilder(XMaterial.ITEM_FRAME).setName(strings[33]).setLore(new String[] { strings[18] + crate.getName() }).addLore("").addWrappedLore(strings[5], 30, strings[20]).addLore("").addWrappedLore(strings[5], 30, strings[14]);
        final ItemBuilder totem_of_undying = new ItemBuilder(XMaterial.SHEARS).setName(strings[13]).setLore(new String[] { strings[18] + crate.getName() }).addLore("").addWrappedLore(strings[5], 30, strings[20]).addLore("").addWrappedLore(strings[5], 30, strings[14]);
        final ItemBuilder chicken_spawn_egg = new ItemBuilder(XMaterial.WHITE_WOOL).setName(strings[26]).setLore(new String[] { strings[18] + crate.getName() }).addLore("").addWrappedLore(strings[5], 30, strings[20]).addLore("").addWrappedLore(strings[5], 30, strings[14]);

        inv.setItem(2, dragon_breath);
        inv.setItem(3, end_crystal);
        inv.setItem(4, phantom_membrane);
        inv.setItem(5, firework_rocket);
        inv.setItem(6, end_stone);
        inv.setItem(7, elytra);

        inv.setItem(11, nether_star);
        inv.setItem(12, spectral_arrow);
        inv.setItem(13, spectral_arrow2);
        inv.setItem(14, glow_berry);
        inv.setItem(15, sea_lantern);
        inv.setItem(16, enchanting_table);
        inv.setItem(21, light_blue_candle_cake);
        inv.setItem(22, glow_item_frame);
        inv.setItem(23, totem_of_undying);
        inv.setItem(24, chicken_spawn_egg);
        
        getInventoryBuilder().getInventory();

        openInventory();
		if (MonthlyCrate.getInstance() == null) {
			Menu.setCounter(counter + 1);
		}
    }

    @Override
    public boolean handleInput(final String title, final String answer) {
        return false;
    }

    @Override
    public void handleSlotClick(final int slot) {
        switch (slot) {
            case 0:
                openParentMenu();
                break;
            case 2:
            	crate.setAnimation(strings[31]);
            	resetCrate(crate);
                crate.setAnimationDelay(8);
                openParentMenu();
                break;
            case 3:
            	crate.setAnimation(strings[1]);
            	resetCrate(crate);
        		crate.setAnimationDelay(20);
        		crate.setAnimationCycles(4);
        		crate.setAnimationToggle(false);
                openParentMenu();
                break;
            case 4:
            	crate.setAnimation(strings[24]);
            	resetCrate(crate);
                crate.setAnimationSteps(3);
                crate.setAnimationDelay(5);
                openParentMenu();
                break;
            case 5:
            	crate.setAnimation(strings[23]);
            	resetCrate(crate);
                crate.setAnimationDelay(1);
                crate.setAnimationMaterial(Material.ENDER_CHEST);
                openParentMenu();
                break;
            case 6:
            	crate.setAnimation(strings[7]);
            	resetCrate(crate);
                crate.setAnimationDelay(12);
                crate.setAnimationValue(strings[28]);
                openParentMenu();
                break;
            case 7:
            	crate.setAnimation(strings[41]);
            	resetCrate(crate);
                crate.setAnimationDelay(4);
                openParentMenu();
                break;
            case 11:
            	crate.setAnimation(strings[6]);
            	resetCrate(crate);
                crate.setAnimationDelay(1);
                openParentMenu();
                break;
            case 12:
            	crate.setAnimation(strings[16]);
            	resetCrate(crate);
                crate.setAnimationDelay(5);
                openParentMenu();
                break;
            case 13:
            	crate.setAnimation(strings[11]);
            	resetCrate(crate);
                crate.setAnimationDelay(5);
                openParentMenu();
                break;
            case 14:
            	crate.setAnimation(strings[19]);
            	resetCrate(crate);
                crate.setAnimationDelay(1);
                openParentMenu();
                break;
            case 15:
            	crate.setAnimation(strings[39]);
            	resetCrate(crate);
                crate.setAnimationDelay(5);
                openParentMenu();
                break;
            case 16:
            	crate.setAnimation(strings[36]);
            	resetCrate(crate);
                crate.setAnimationDelay(5);
                openParentMenu();
                break;
            case 21:
            	crate.setAnimation(strings[27]);
            	resetCrate(crate);
                crate.setAnimationDelay(3);
                openParentMenu();
                break;
            case 22:
            	crate.setAnimation(strings[25]);
            	resetCrate(crate);
                crate.setAnimationDelay(4);
                openParentMenu();
                break;
            case 23:
            	crate.setAnimation(strings[4]);
            	resetCrate(crate);
                crate.setAnimationDelay(4);
                openParentMenu();
                break;
            case 24:
            	crate.setAnimation(strings[34]);
            	resetCrate(crate);
                crate.setAnimationDelay(4);
                openParentMenu();
                break;
            default:
                return;
    	}
	}
    
    private void resetCrate(final Crate crate) {
    	crate.setAnimationCycles(0);
    	crate.setAnimationDelay(0);
    	crate.setAnimationSteps(0);
    	crate.setAnimationMaterial(null);
    	crate.setAnimationValue(null);
    	crate.setAnimationToggle(false);
        
    }

    private static final String[] strings;
    static {
        final String[] decoded = new String[42];
        int STRINGS_INDEX = 0;
        String STRINGS = "";
        int STRINGS_KEY_LENGTH = "".length();
        char STRINGS_LEN = '\u0006';
        int i = -1;
        outer:
        while (true) {
            int k = 122;
            i++;
            String str = STRINGS.substring(i, i + STRINGS_LEN);
            int m = -1;
            while (true) {
                final String value = decode(k, toCharArray(str));
                switch (m) {
                    case 0:
                        decoded[STRINGS_INDEX++] = value;
                        i += STRINGS_LEN;
                        if (i < STRINGS_KEY_LENGTH) {
                            STRINGS_LEN = STRINGS.charAt(i);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[STRINGS_INDEX++] = value;
                        i += STRINGS_LEN;
                        if (i < STRINGS_KEY_LENGTH) {
                            STRINGS_LEN = STRINGS.charAt(i);
                            continue outer;
                        }
                        STRINGS = "";
                        STRINGS_KEY_LENGTH = "".length();
                        STRINGS_LEN = '\u0011';
                        i = -1;
                        break;
                }
                k = 13;
                i++;
                str = STRINGS.substring(i, i + STRINGS_LEN);
                m = 0;
            }
        }
    }

    private static char[] toCharArray(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) chars[0] = (char)(chars[0] ^ 52);
        return chars;
    }

    // XORs each character with the key and a mask that depends on its position
    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            final int mask = switch (index % 7) {
                case 0 -> 0b00101010;
                case 1 -> 0b1010000;
                case 2 -> 0b10110;
                case 3 -> 0b110000;
                case 4 -> 0b1110010;
                case 5 -> 0b11011;
                default -> 52;
            };
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
