// Stand-in for CraftBukkit 1.19.2's player (a server version the stand-in server does not run): its server player.
package org.bukkit.craftbukkit.v1_19_R1.entity;

import net.minecraft.server.level.EntityPlayer;

import org.bukkit.entity.Player;

public abstract class CraftPlayer extends CraftEntity implements Player {
    @Override
    public abstract EntityPlayer getHandle();
}
