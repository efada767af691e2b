// Stand-in for the 1.8.8 server's rotation, in degrees.
package net.minecraft.server.v1_8_R3;

public record Vector3f(float x, float y, float z) {
}
