package me.PM2.AdvancedCrates.animations.round;

import de.tr7zw.advancedcrates.nbtapi.NBTItem;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

class Round2AnimationTask extends BukkitRunnable {
    final Round2Animation owner;
    private static final String[] strings;

    // Decodes the packed string table used by this task.
    static {
        String[] decoded = new String[5];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char partLength = '\u0005';
        int offset = -1;
        outer:
        while (true) {
            int key = 67;
            offset++;
            String part = packed.substring(offset, offset + partLength);
            int stage = -1;
            while (true) {
                String value = decryptString(key, toCharsXor(part));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += partLength) < packedLength) {
                            partLength = packed.charAt(offset);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += partLength) < packedLength) {
                            partLength = packed.charAt(offset);
                            continue outer;
                        }
                        packed = "";
                        packedLength = packed.length();
                        partLength = '\u0010';
                        offset = -1;
                        break;
                }
                key = 10;
                offset++;
                part = packed.substring(offset, offset + partLength);
                stage = 0;
            }
        }
    }

    Round2AnimationTask(Round2Animation animation) {
        this.owner = animation;
    }

    @Override
    public void run() {
        Reward reward = this.owner.crate.getRandomReward(this.owner.player);
        ItemStack item = reward.getItem().clone();

        if (reward.getMaxChance() != 0.0 || reward.getMinChance() != 0.0) {
            ItemMeta meta = item.getItemMeta();
            double maxChance = reward.getMaxChance();
            double minChance = reward.getMinChance();
            double amount = minChance;

            if (maxChance < minChance) {
                List errors = MonthlyCrate.errorMessages;
                StringBuilder message = new StringBuilder(strings[4]).append(reward.getPath());
                message.append(strings[1]);
                errors.add(message.toString());
            }

            if (maxChance > 0.0 && maxChance != minChance) {
                if (reward.isRandomized()) {
                    try {
                        amount = ThreadLocalRandom.current().nextDouble(minChance, maxChance + 0.01);
                    } catch (Exception ex) {
                        if (MonthlyCrate.debug) {
                            System.out.println(strings[0] + ex.getStackTrace()[0].getLineNumber());
                        }

                        if (MonthlyCrate.debug) {
                            System.out.println(ex);
                        }
                    }
                } else {
                    try {
                        amount = ThreadLocalRandom.current().nextLong((long) minChance, (long) maxChance + 1L);
                    } catch (Exception ex) {
                        if (MonthlyCrate.debug) {
                            System.out.println(strings[0] + ex.getStackTrace()[0].getLineNumber());
                        }

                        if (MonthlyCrate.debug) {
                            System.out.println(ex);
                        }
                    }
                }
            }

            String displayName = item.getItemMeta().getDisplayName();
            String placeholder = strings[2];
            String replacement = reward.isRandomized() ? Double.toString(amount) : Long.toString((long) amount);
            meta.setDisplayName(displayName.replaceAll(placeholder, replacement));
            item.setItemMeta(meta);

            NBTItem nbtItem = new NBTItem(item);
            if (reward.isRandomized()) {
                nbtItem.setDouble(strings[3], Double.valueOf(amount));
            } else {
                nbtItem.setLong(strings[3], Long.valueOf((long) amount));
            }
            item = nbtItem.getItem();
        }

        if (this.owner.useHolograms) {
            PacketHologram hologram = this.owner.nameHologram;
            ItemMeta meta = item.getItemMeta();
            String name;
            if (meta.getDisplayName().equals("")) {
                name = Utils.getItemName(item);
            } else {
                name = item.getItemMeta().getDisplayName();
            }

            hologram.setText(name);
        } else {
            ArmorStand stand = this.owner.nameStand.getArmorStand();
            ItemMeta meta = item.getItemMeta();
            String name;
            if (meta.getDisplayName().equals("")) {
                name = Utils.getItemName(item);
            } else {
                name = item.getItemMeta().getDisplayName();
            }

            stand.setCustomName(name);
        }

        Integer currentSlot;
        if (this.owner.useHolograms) {
            currentSlot = this.owner.hologramSlotIndex.get(this.owner.holograms);
        } else {
            currentSlot = this.owner.standSlotIndex.get(this.owner.stands);
        }
        int index = currentSlot;

        // Moves the display to the slot that matches the item's type, clearing the previous one.
        if (Utils.belongsInFirstSlot(item.getType())) {
            if (index != 0) {
                if (this.owner.useHolograms) {
                    this.owner.holograms.get(index).setItem(new ItemStack(Material.AIR));
                    this.owner.hologramSlotIndex.put(this.owner.holograms, 0);
                } else {
                    this.owner.stands.get(index).getArmorStand().setItemInHand(new ItemStack(Material.AIR));
                    this.owner.standSlotIndex.put(this.owner.stands, 0);
                }

                index = 0;
            }
        } else if (Utils.belongsInSecondSlot(item.getType())) {
            if (this.owner.useHolograms) {
                this.owner.holograms.get(index).setItem(new ItemStack(Material.AIR));
                this.owner.hologramSlotIndex.put(this.owner.holograms, 1);
            } else {
                this.owner.stands.get(index).getArmorStand().setItemInHand(new ItemStack(Material.AIR));
                this.owner.standSlotIndex.put(this.owner.stands, 1);
            }

            index = 1;
        } else if (index != 2) {
            if (this.owner.useHolograms) {
                this.owner.holograms.get(index).setItem(new ItemStack(Material.AIR));
                this.owner.hologramSlotIndex.put(this.owner.holograms, 2);
            } else {
                this.owner.stands.get(index).getArmorStand().setItemInHand(new ItemStack(Material.AIR));
                this.owner.standSlotIndex.put(this.owner.stands, 2);
            }

            index = 2;
        }

        if (this.owner.useHolograms) {
            this.owner.displayedItems.put(this.owner.holograms, item);
            this.owner.displayedRewards.put(this.owner.holograms, reward);
            PacketHologram hologram = this.owner.holograms.get(index);
            hologram.setItem(item);
            this.owner.nameHologram.update();
        } else {
            this.owner.displayedItems.put(this.owner.stands, item);
            this.owner.displayedRewards.put(this.owner.stands, reward);
            ArmorStands stand = this.owner.stands.get(index);
            stand.getArmorStand().setItemInHand(item);
        }
    }

    private static char[] toCharsXor(String var0) {
        char[] var1 = var0.toCharArray();

        if (var1.length < 2) {
            var1[0] ^= 'K';
        }

        return var1;
    }

    private static String decryptString(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 103;
                    break;
                case 1:
                    mask = 108;
                    break;
                case 2:
                    mask = 99;
                    break;
                case 3:
                    mask = 3;
                    break;
                case 4:
                    mask = 84;
                    break;
                case 5:
                    mask = 61;
                    break;
                default:
                    mask = 75;
                    break;
            }

            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }

        return new String(chars).intern();
    }
}
