// Stand-in for CraftBukkit's player inventory: 36 slots, the first nine the hotbar.
package org.bukkit.craftbukkit.v1_19_R2.inventory;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    private int heldSlot;

    public CraftInventoryPlayer() {
        super(36);
    }

    @Override
    public ItemStack getItemInMainHand() {
        return getItem(this.heldSlot);
    }
}
