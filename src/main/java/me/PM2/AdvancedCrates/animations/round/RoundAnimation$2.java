package me.PM2.AdvancedCrates.animations.round;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Defines the logic of the animation to run on a schedule
 */
class RoundAnimation$2 extends BukkitRunnable {
    final RoundAnimation this$0;
    private static final String[] strings;

    static {
        String[] decoded = new String[5];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = 'z';
        int pos = -1;
        outer: while (true) {
            int key = 99;
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        dataLength = "".length();
                        chunkLength = '\u0019';
                        pos = -1;
                        break;
                }
                key = 31;
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
    }

    RoundAnimation$2(RoundAnimation animation) {
        super();
        this.this$0 = animation;
    }

    @Override
    public void run() {
        Reward reward = this.this$0.crate.getRandomReward(this.this$0.player);
        ItemStack newItem = reward.getItem().clone();
        ItemMeta itemMeta = newItem.getItemMeta();
        // with both bounds at zero the item keeps its name and no amount is stored
        if (reward.getMaxChance() != 0.0 || reward.getMinChance() != 0.0) {
            double max = reward.getMaxChance();
            double min = reward.getMinChance();
            double randomNumber = min;
            if (max < min) {
                MonthlyCrate.errorMessages.add(strings[3] + reward.getPath() + strings[0]);
            }
            if (max > 0.0 && max != min) {
                boolean randomized = reward.isRandomized();
                try {
                    if (randomized) {
                        randomNumber = ThreadLocalRandom.current().nextDouble(min, max + 0.01);
                    } else {
                        randomNumber = ThreadLocalRandom.current().nextLong((long) min, (long) max + 1L);
                    }
                } catch (Exception e) {
                    if (MonthlyCrate.debug) {
                        System.out.println(strings[4] + e.getStackTrace()[0].getLineNumber());
                    }
                    if (MonthlyCrate.debug) {
                        System.out.println(e);
                    }
                }
            }
            double amount = Utils.round(randomNumber, 2);
            String displayName = newItem.getItemMeta().getDisplayName();
            itemMeta.setDisplayName(displayName.replaceAll(strings[2],
                    reward.isRandomized() ? Double.toString(amount) : Long.toString((long) amount)));
            newItem.setItemMeta(itemMeta);
            NBTItem nbtItem = new NBTItem(newItem);
            if (reward.isRandomized()) {
                nbtItem.setDouble(strings[1], Double.valueOf(amount));
            } else {
                nbtItem.setLong(strings[1], Long.valueOf((long) amount));
            }
            newItem = nbtItem.getItem();
        }
        if (this.this$0.reversed) {
            this.this$0.nameHologram.setText(newItem.getItemMeta().getDisplayName().equals("")
                    ? Utils.getItemName(newItem) : newItem.getItemMeta().getDisplayName());
        } else {
            ArmorStand stand = this.this$0.armorStand.getArmorStand();
            stand.setCustomName(newItem.getItemMeta().getDisplayName().equals("")
                    ? Utils.getItemName(newItem) : newItem.getItemMeta().getDisplayName());
        }
        HashMap hashMap = this.this$0.slotIndex;
        List<?> list = this.this$0.reversed ? this.this$0.holograms : this.this$0.armorStands;
        int slot = (Integer) hashMap.get(list);
        int targetSlot = Utils.belongsInFirstSlot(newItem.getType()) ? 0 : (Utils.belongsInSecondSlot(newItem.getType()) ? 1 : 2);
        // the item moves to the slot matching its type, the previous slot is emptied
        if (slot != targetSlot) {
            if (this.this$0.reversed) {
                this.this$0.holograms.get(slot).setItem(new ItemStack(Material.AIR));
            } else {
                this.this$0.armorStands.get(slot).getArmorStand().setItemInHand(new ItemStack(Material.AIR));
            }
            slot = targetSlot;
            this.this$0.slotIndex.put(this.this$0.reversed ? this.this$0.holograms : this.this$0.armorStands, slot);
        }
        this.this$0.itemMap.put(this.this$0.reversed ? this.this$0.holograms : this.this$0.armorStands, newItem);
        this.this$0.rewardMap.put(this.this$0.reversed ? this.this$0.holograms : this.this$0.armorStands, reward);
        if (this.this$0.reversed) {
            this.this$0.holograms.get(slot).setItem(newItem);
            this.this$0.nameHologram.update();
        } else {
            this.this$0.armorStands.get(slot).getArmorStand().setItemInHand(newItem);
        }
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x32;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 40;
                    break;
                case 1:
                    mask = 80;
                    break;
                case 2:
                    mask = 60;
                    break;
                case 3:
                    mask = 125;
                    break;
                case 4:
                    mask = 97;
                    break;
                case 5:
                    mask = 8;
                    break;
                default:
                    mask = 50;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
