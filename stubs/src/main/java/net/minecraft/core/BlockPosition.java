// Stand-in for the server's block position (1.19 names).
package net.minecraft.core;

public class BlockPosition {
    public final int x;
    public final int y;
    public final int z;

    public BlockPosition(double x, double y, double z) {
        this.x = (int) Math.floor(x);
        this.y = (int) Math.floor(y);
        this.z = (int) Math.floor(z);
    }

    /**
     * Prints "x y z", unlike the server's class, which prints named fields.
     */
    @Override
    public String toString() {
        return this.x + " " + this.y + " " + this.z;
    }
}
