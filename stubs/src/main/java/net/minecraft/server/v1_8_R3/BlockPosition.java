// Stand-in for the 1.8.8 server's block position.
package net.minecraft.server.v1_8_R3;

public record BlockPosition(int x, int y, int z) {
    public BlockPosition(double x, double y, double z) {
        this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
