// Stand-in for CraftBukkit 1.10.2's player (a server version the stand-in server does not run): its server player.
package org.bukkit.craftbukkit.v1_10_R1.entity;

import net.minecraft.server.v1_10_R1.EntityPlayer;

import org.bukkit.entity.Player;

public abstract class CraftPlayer extends CraftEntity implements Player {
    @Override
    public abstract EntityPlayer getHandle();
}
