package me.PM2.AdvancedCrates.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class LocationUtils {

    private LocationUtils() {}

    public static String serialize(Location loc) {
        String worldName = loc.getWorld().getName().replace(".", "|");
        return worldName + ";" + loc.getBlockX() + ";" + loc.getBlockY() + ";" + loc.getBlockZ();
    }

    public static Location deserialize(String data) {
        String[] parts = data.split(";");
        return new Location(Bukkit.getWorld(parts[0].replace("|", ".")), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
    }

    /**
     * Gets a location in the center above a certain location
     *
     * @param block The block-loc which will be centered
     * @return The location in the center above the given block's location
     */
    public static Location centerAboveBlock(Location block) {
        return new Location(block.getWorld(), block.getX() + 0.5, block.getY() + 1.5, block.getZ() + 0.5);
    }

    /**
     * Clears the block at the final reward location and the block above it
     *
     * @param rewardLocation The final reward location
     */
    public static void clearBlockAbove(Location rewardLocation) {
        if (rewardLocation.getBlock() != null)
            rewardLocation.getBlock().setType(Material.AIR);
        Location above = rewardLocation.clone();
        above.setY(above.getY() + 1);
        Block block = above.getBlock();
        if (block != null)
            block.setType(Material.AIR);
    }

}
