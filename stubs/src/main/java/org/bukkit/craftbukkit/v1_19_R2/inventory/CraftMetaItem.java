// Stand-in for CraftBukkit's item meta: display name and lore.
package org.bukkit.craftbukkit.v1_19_R2.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Map<String, String> tags = new HashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    public static CraftMetaItem forType(Material type) {
        switch (type) {
            case PLAYER_HEAD:
                return new CraftMetaSkull();
            case POTION:
                return new CraftMetaPotion();
            case FIREWORK_ROCKET:
                return new CraftMetaFirework();
            case FIREWORK_STAR:
                return new CraftMetaCharge();
            case LEATHER_BOOTS:
            case LEATHER_CHESTPLATE:
            case LEATHER_HELMET:
            case LEATHER_LEGGINGS:
                return new CraftMetaLeatherArmor();
            default:
                return new CraftMetaItem();
        }
    }

    public Map<String, String> getTags() {
        return this.tags;
    }

    @Override
    public Set<ItemFlag> getItemFlags() {
        return EnumSet.copyOf(this.flags);
    }

    @Override
    public void addItemFlags(ItemFlag... flags) {
        this.flags.addAll(Arrays.asList(flags));
    }

    @Override
    public void removeItemFlags(ItemFlag... flags) {
        this.flags.removeAll(Arrays.asList(flags));
    }

    @Override
    public boolean isUnbreakable() {
        // This stub always returns false; CraftBukkit returns the item's stored unbreakable flag.
        return false;
    }

    @Override
    public boolean hasDisplayName() {
        return this.displayName != null && !this.displayName.isEmpty();
    }

    @Override
    public String getDisplayName() {
        return this.displayName == null ? "" : this.displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public boolean hasLore() {
        return this.lore != null && !this.lore.isEmpty();
    }

    @Override
    public List<String> getLore() {
        return this.lore == null ? null : new ArrayList<>(this.lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public CraftMetaItem clone() {
        try {
            CraftMetaItem copy = (CraftMetaItem) super.clone();
            copy.lore = this.lore == null ? null : new ArrayList<>(this.lore);
            copy.tags = new HashMap<>(this.tags);
            copy.flags = EnumSet.copyOf(this.flags);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CraftMetaItem) || obj.getClass() != getClass()) {
            return false;
        }
        CraftMetaItem o = (CraftMetaItem) obj;
        // Item flags are left out of this comparison, unlike CraftBukkit, whose equality also
        // compares hidden item flags.
        return getDisplayName().equals(o.getDisplayName()) && Objects.equals(hasLore() ? this.lore : null, o.hasLore() ? o.lore : null) && this.tags.equals(o.tags);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getDisplayName(), hasLore() ? this.lore : null);
    }

    @Override
    public String toString() {
        return "meta{name=" + getDisplayName() + (hasLore() ? ", lore=" + this.lore : "") + "}";
    }
}
