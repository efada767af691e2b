/*
 * Wraps a private copy of an ItemStack with chained setters. Each setter reads the item meta,
 * changes it and writes it back, because getItemMeta hands out a copy. build and clone return
 * copies, while getItem exposes the live stack that callers may change in place.
 */
package me.PM2.AdvancedCrates.rewards;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.cryptomorin.xseries.XMaterial;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder implements Cloneable {
    private ItemStack item;

    public ItemBuilder(XMaterial material) {
        this(material.parseItem());
    }

    public ItemBuilder(ItemStack item) {
        // Copying keeps edits through this builder off the caller's stack.
        this.item = item.clone();
    }

    public ItemBuilder setName(String name) {
        ItemMeta meta = this.item.getItemMeta();
        meta.setDisplayName(name);
        this.item.setItemMeta(meta);
        return this;
    }

    public String getName() {
        ItemMeta meta = this.item.getItemMeta();
        return meta.hasDisplayName() ? meta.getDisplayName() : null;
    }

    public ItemBuilder setLore(String... lore) {
        return this.setLore(Arrays.asList(lore));
    }

    public ItemBuilder setLore(List<String> lore) {
        ItemMeta meta = this.item.getItemMeta();
        meta.setLore(lore);
        this.item.setItemMeta(meta);
        return this;
    }

    public List<String> getLore() {
        return this.item.getItemMeta().getLore();
    }

    public ItemBuilder addLore(String line) {
        // The lore list comes from a meta copy, so the added line is stored only through the
        // setLore call that follows.
        List<String> lore = this.getLore() == null ? new ArrayList<>() : this.getLore();
        lore.add(line);
        return this.setLore(lore);
    }

    // Adds the text as lore lines of at most width characters, each line starting with the prefix.
    public ItemBuilder addWrappedLore(String prefix, int width, String text) {
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" ")) {
            if (line.length() > 0 && line.length() + 1 + word.length() > width) {
                this.addLore(prefix + line);
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        return this.addLore(prefix + line);
    }

    /**
     * Replaces every occurrence of the target in the name and in each lore line; an item with no
     * name or lore keeps none.
     */
    public ItemBuilder replaceText(String target, String replacement) {
        String name = this.getName();
        if (name != null) {
            this.setName(name.replace(target, replacement));
        }
        List<String> lore = this.getLore();
        if (lore != null) {
            List<String> replaced = new ArrayList<>();
            lore.forEach(line -> replaced.add(line.replace(target, replacement)));
            this.setLore(replaced);
        }
        return this;
    }

    /**
     * Copies type, amount and meta into the existing stack, so a reference obtained earlier
     * through getItem stays current.
     */
    public ItemBuilder setItemStack(ItemStack item) {
        this.item.setType(item.getType());
        this.item.setAmount(item.getAmount());
        this.item.setItemMeta(item.getItemMeta());
        return this;
    }

    public ItemMeta getMeta() {
        return this.item.getItemMeta();
    }

    public void setMeta(ItemMeta meta) {
        this.item.setItemMeta(meta);
    }

    public ItemStack getItem() {
        return this.item;
    }

    public ItemStack build() {
        return this.item.clone();
    }

    @Override
    public ItemBuilder clone() {
        try {
            // super.clone copies the fields as they are, so the stack is cloned to keep the copy's
            // edits apart from this builder.
            ItemBuilder copy = (ItemBuilder) super.clone();
            copy.item = this.item.clone();
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }
}
