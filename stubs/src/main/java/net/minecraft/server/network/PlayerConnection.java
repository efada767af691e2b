// Stand-in for the server's player connection (1.19 names): prints the packets sent to the player.
package net.minecraft.server.network;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.protocol.Packet;

import org.bukkit.craftbukkit.v1_19_R2.CraftServer;

public class PlayerConnection {
    public final NetworkManager b = new NetworkManager();
    private final CraftServer server;
    private final String name;

    public PlayerConnection(CraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    public void a(Packet<?> packet) {
        this.server.print("[to " + this.name + "] " + packet);
    }
}
