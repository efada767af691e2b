// Stand-in for the 1.15.2 server's player connection: its network manager.
package net.minecraft.server.v1_15_R1;

public class PlayerConnection {
    public NetworkManager networkManager;
}
