// Stand-in for CraftBukkit's leather armour meta: its dye colour.
package org.bukkit.craftbukkit.v1_19_R2.inventory;

import org.bukkit.Color;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * Keeps a dye colour; setting null restores the starting colour.
 */
public class CraftMetaLeatherArmor extends CraftMetaItem implements LeatherArmorMeta {
    private Color color = Color.fromRGB(160, 101, 64);

    @Override
    public Color getColor() {
        return this.color;
    }

    @Override
    public void setColor(Color color) {
        this.color = color == null ? Color.fromRGB(160, 101, 64) : color;
    }
}
