// Stand-in for the 1.10.2 server's player connection: keeps the packets sent to the player.
package net.minecraft.server.v1_10_R1;

import java.util.ArrayList;
import java.util.List;

public class PlayerConnection {
    private final List<Packet<?>> sent = new ArrayList<>();

    public void sendPacket(Packet<?> packet) {
        this.sent.add(packet);
    }
}
