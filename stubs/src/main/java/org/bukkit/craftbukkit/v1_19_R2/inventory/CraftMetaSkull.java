// Stand-in for CraftBukkit's skull meta: the profile that gives the head its texture.
package org.bukkit.craftbukkit.v1_19_R2.inventory;

import org.bukkit.inventory.meta.SkullMeta;

public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
    private Object profile;
}
