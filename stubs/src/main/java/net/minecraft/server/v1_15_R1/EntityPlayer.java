// Stand-in for the 1.15.2 server's player: its connection.
package net.minecraft.server.v1_15_R1;

public class EntityPlayer {
    public PlayerConnection playerConnection;
}
