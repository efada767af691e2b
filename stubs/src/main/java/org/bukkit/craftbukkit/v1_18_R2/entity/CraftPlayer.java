// Stand-in for CraftBukkit 1.18.2's player (a server version the stand-in server does not run): its server player.
package org.bukkit.craftbukkit.v1_18_R2.entity;

import net.minecraft.server.level.EntityPlayer;

import org.bukkit.entity.Player;

public abstract class CraftPlayer implements Player {
    public abstract EntityPlayer getHandle();
}
