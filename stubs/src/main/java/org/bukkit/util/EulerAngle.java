// Stand-in for Bukkit's EulerAngle: a rotation in radians about x, y and z.
package org.bukkit.util;

public class EulerAngle {
    public static final EulerAngle ZERO = new EulerAngle(0, 0, 0);
    private final double x;
    private final double y;
    private final double z;

    public EulerAngle(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof EulerAngle && ((EulerAngle) obj).x == this.x && ((EulerAngle) obj).y == this.y && ((EulerAngle) obj).z == this.z;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.x, this.y, this.z);
    }
}
