// Stand-in for the 1.15.2 server's network manager: the player's netty channel.
package net.minecraft.server.v1_15_R1;

import io.netty.channel.Channel;

public class NetworkManager {
    public Channel channel;
}
