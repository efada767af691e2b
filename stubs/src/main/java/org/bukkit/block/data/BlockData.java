// Stand-in for Bukkit's BlockData: the block's type, which is all the stand-in world keeps of a block.
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData {
    Material getMaterial();
}
