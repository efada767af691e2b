/*
 * Spawns the named stand above the centre column, showing the reward's name.
 */
package me.PM2.AdvancedCrates.animations.round;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

class Round2CenterName
extends BukkitRunnable {
    final Location bestPrize;
    final ItemStack itemInHand;
    final Round2Animation animation;

    Round2CenterName(Round2Animation animation, Location location, ItemStack itemStack) {
        this.animation = animation;
        this.bestPrize = location;
        this.itemInHand = itemStack;
    }

    @Override
    public void run() {
        // Moves the passed location in place by 1.0 up and 0.8 along z, which is why the caller
        // passes a clone. The label is the item's display name; the item name from Utils when that
        // display name is empty; or the material's enum name, such as DIAMOND_SWORD, when there is
        // no display name.
        this.animation.nameStand = new ArmorStands(new ArmorStandBuilder(this.bestPrize.add(0.0, 1.0, 0.8)).makeInvisible().setCustomName(true, this.itemInHand.getItemMeta().hasDisplayName() ? (this.itemInHand.getItemMeta().getDisplayName().equals("") ? Utils.getItemName(this.itemInHand) : this.itemInHand.getItemMeta().getDisplayName()) : this.itemInHand.getType().name()).build());
    }
}
