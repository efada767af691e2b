// Stand-in for the server's player (1.19 names): its connection.
package net.minecraft.server.level;

import net.minecraft.server.network.PlayerConnection;
import net.minecraft.world.entity.EntityLiving;

import org.bukkit.craftbukkit.v1_19_R2.CraftServer;
import org.bukkit.craftbukkit.v1_19_R2.entity.CraftPlayer;

public class EntityPlayer extends EntityLiving {
    public final PlayerConnection b;

    public EntityPlayer(CraftServer server, CraftPlayer player) {
        super(player);
        // Makes its own connection at construction, unlike the server, which attaches one on
        // login.
        this.b = new PlayerConnection(server, player.getName());
    }
}
