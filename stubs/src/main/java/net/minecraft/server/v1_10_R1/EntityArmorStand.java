// Stand-in for the 1.10.2 server's armor stand.
package net.minecraft.server.v1_10_R1;

public class EntityArmorStand extends Entity {
}
