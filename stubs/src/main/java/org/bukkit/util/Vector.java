// Stand-in for Bukkit's Vector: three coordinates.
package org.bukkit.util;

/**
 * Identity equality here; Bukkit's Vector compares coordinates.
 */
public class Vector {
    private final double x;
    private final double y;
    private final double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }
}
