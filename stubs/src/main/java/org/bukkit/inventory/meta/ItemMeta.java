// Stand-in for Bukkit's ItemMeta.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;

public interface ItemMeta extends Cloneable {
    boolean hasDisplayName();

    String getDisplayName();

    void setDisplayName(String name);

    boolean hasLore();

    List<String> getLore();

    void setLore(List<String> lore);

    Set<ItemFlag> getItemFlags();

    void addItemFlags(ItemFlag... flags);

    void removeItemFlags(ItemFlag... flags);

    boolean isUnbreakable();

    ItemMeta clone();
}
