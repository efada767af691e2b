// Stand-in for CraftBukkit's inventory: a fixed number of slots and its viewers.
package org.bukkit.craftbukkit.v1_19_R2.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps items in a fixed array; addItem first tops up similar stacks, then fills empty slots, and
 * returns what did not fit keyed by argument index, so 70 of a 64-stack item into an empty
 * inventory gives 64 in slot 0 and 6 in slot 1.
 */
public class CraftInventory implements Inventory {
    private final ItemStack[] items;
    private final List<Player> viewers = new ArrayList<>();

    public CraftInventory(int size) {
        if (size % 9 != 0 || size > 54) {
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        }
        this.items = new ItemStack[size];
    }

    @Override
    public int getSize() {
        return this.items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return this.items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        this.items[index] = item == null ? null : item.clone();
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            ItemStack stack = stacks[i].clone();
            for (int slot = 0; slot < this.items.length && stack.getAmount() > 0; slot++) {
                ItemStack here = this.items[slot];
                if (here != null && here.isSimilar(stack) && here.getAmount() < here.getMaxStackSize()) {
                    int moved = Math.min(stack.getAmount(), here.getMaxStackSize() - here.getAmount());
                    here.setAmount(here.getAmount() + moved);
                    stack.setAmount(stack.getAmount() - moved);
                }
            }
            int free;
            while (stack.getAmount() > 0 && (free = firstEmpty()) != -1) {
                ItemStack placed = stack.clone();
                placed.setAmount(Math.min(stack.getAmount(), stack.getMaxStackSize()));
                this.items[free] = placed;
                stack.setAmount(stack.getAmount() - placed.getAmount());
            }
            if (stack.getAmount() > 0) {
                leftover.put(i, stack);
            }
        }
        return leftover;
    }

    @Override
    public ItemStack[] getContents() {
        return this.items.clone();
    }

    @Override
    public int firstEmpty() {
        for (int i = 0; i < this.items.length; i++) {
            if (this.items[i] == null) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public List<Player> getViewers() {
        return this.viewers;
    }
}
