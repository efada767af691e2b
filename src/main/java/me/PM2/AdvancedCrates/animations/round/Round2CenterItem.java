/*
 * Puts the centre reward's item into the hand of the stand at its slot index and records that item
 * under the stands list.
 */
package me.PM2.AdvancedCrates.animations.round;

import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

class Round2CenterItem
extends BukkitRunnable {
    final int whichStand;
    final ItemStack itemInHand;
    final Round2Animation animation;

    Round2CenterItem(Round2Animation animation, int standIndex, ItemStack itemStack) {
        this.animation = animation;
        this.whichStand = standIndex;
        this.itemInHand = itemStack;
    }

    @Override
    public void run() {
        // Needs the three centre slot tasks to have run first, or the index is out of range.
        this.animation.stands.get(this.whichStand).getArmorStand().setItemInHand(this.itemInHand);
        this.animation.displayedItems.put(this.animation.stands, this.itemInHand);
    }
}
