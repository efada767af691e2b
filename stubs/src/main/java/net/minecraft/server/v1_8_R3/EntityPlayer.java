// Stand-in for the 1.8.8 server's player: its connection.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer extends EntityLiving {
    public PlayerConnection playerConnection;

    public EntityPlayer(World world) {
        super(world);
    }
}
