// Stand-in for Bukkit's Block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public interface Block {
    Location getLocation();

    Material getType();

    void setType(Material type);

    // The stand-in world keeps no data values: every block has the value 0.
    default byte getData() {
        return 0;
    }

    default BlockData getBlockData() {
        Material type = getType();
        return () -> type;
    }
}
