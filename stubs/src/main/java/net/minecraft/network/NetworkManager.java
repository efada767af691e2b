// Stand-in for the server's network manager (1.19 names): the player's netty channel.
package net.minecraft.network;

import io.netty.channel.Channel;
import io.netty.channel.embedded.EmbeddedChannel;

public class NetworkManager {
    public final Channel m = new EmbeddedChannel();
}
