// Stand-in for the 1.10.2 server's player: its connection.
package net.minecraft.server.v1_10_R1;

public class EntityPlayer extends Entity {
    public PlayerConnection playerConnection;
}
