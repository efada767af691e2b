// Stand-in for CraftBukkit 1.8.8's player (a server version the stand-in server does not run): its server player.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.entity.Player;

public abstract class CraftPlayer extends CraftEntity implements Player {
    protected CraftPlayer(EntityPlayer entity) {
        super(entity);
    }

    @Override
    public EntityPlayer getHandle() {
        return (EntityPlayer) this.entity;
    }
}
