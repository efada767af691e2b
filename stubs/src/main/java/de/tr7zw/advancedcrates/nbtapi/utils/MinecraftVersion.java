// Stand-in for the NBT-API copy's MinecraftVersion: the server's version, read from the CraftBukkit package.
package de.tr7zw.advancedcrates.nbtapi.utils;

import org.bukkit.Bukkit;

public enum MinecraftVersion {
    MC1_8_R3, MC1_9_R1, MC1_13_R1, MC1_14_R1, MC1_17_R1, MC1_19_R2;

    public static MinecraftVersion getVersion() {
        String pkg = Bukkit.getServer().getClass().getPackage().getName();
        return valueOf("MC" + pkg.substring(pkg.lastIndexOf('.') + 2));
    }

    /** Whether the server runs this version or a newer one. */
    public static boolean a(MinecraftVersion version) {
        return getVersion().ordinal() >= version.ordinal();
    }
}
