// Stand-in for the server's player connection (1.19 names): keeps and prints the packets sent to the player.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.protocol.Packet;

import org.bukkit.craftbukkit.v1_19_R2.CraftServer;

public class PlayerConnection {
    public final NetworkManager b = new NetworkManager();
    private final List<Packet<?>> sent = new ArrayList<>();
    private final CraftServer server;
    private final String name;

    public PlayerConnection(CraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    public void a(Packet<?> packet) {
        this.sent.add(packet);
        this.server.print("[to " + this.name + "] " + packet);
    }

    public List<Packet<?>> getSent() {
        return this.sent;
    }
}
