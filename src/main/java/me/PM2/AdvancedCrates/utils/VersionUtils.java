/*
 * Reads the server version from the package name of its Server class, and compares its minor
 * number against enum constants.
 */
package me.PM2.AdvancedCrates.utils;

import org.bukkit.Bukkit;

public class VersionUtils {
    private VersionUtils() {
    }

    public static String getServerVersion() {
        String packageName = Bukkit.getServer().getClass().getPackage().getName();
        // For a package ending in v1_19_R1, this returns 'v1_19_R1'.
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }

    public enum Version {
        v1_12, v1_14;

        // Whether the server runs this version or a newer one.
        public boolean isSupported() {
            // Only the second underscore-separated field is compared. 'v1_19_R1' gives 19 against
            // v1_14's 14, so v1_14 counts as supported.
            return Integer.parseInt(getServerVersion().split("_")[1]) >= Integer.parseInt(this.name().split("_")[1]);
        }
    }
}
