/*
 * Spawns a small, invisible, gravity-free armor stand named after an item, using its display name
 * when set and otherwise Utils.getItemName. The nested RemoveStand task later removes that stand's
 * entity, clears its group and drops the reference.
 */
package me.PM2.AdvancedCrates.animations.contraband;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class ContrabandAnimationReward {
    ArmorStands armorStands;

    public ContrabandAnimationReward(Location location, ItemStack item) {
        this.armorStands = new ArmorStands(new ArmorStandBuilder(location).makeInvisible().makeSmall().disableGravity()
                .setCustomName(true, item.getItemMeta().hasDisplayName() ? item.getItemMeta().getDisplayName() : Utils.getItemName(item)).build());
    }

    static class RemoveStand
    extends BukkitRunnable {
        final ContrabandAnimationReward nameTag;

        RemoveStand(ContrabandAnimationReward nameTag) {
            this.nameTag = nameTag;
        }

        @Override
        public void run() {
            String[] strings = ContrabandAnimation.getStrings();
            // The stand entity is removed before the state check, so it goes on both paths.
            this.nameTag.armorStands.getArmorStand().remove();
            if (strings != null && this.nameTag.armorStands == null) {
                return;
            }
            // Reached unless a state array is set and the group is already gone.
            this.nameTag.armorStands.clear();
            this.nameTag.armorStands = null;
        }
    }
}
