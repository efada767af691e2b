// Stand-in for Bukkit's EulerAngle: a rotation in radians about x, y and z, only taken.
package org.bukkit.util;

public class EulerAngle {
    public EulerAngle(double x, double y, double z) {
    }
}
