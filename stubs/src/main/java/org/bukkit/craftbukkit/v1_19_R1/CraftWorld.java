// Stand-in for CraftBukkit 1.19.2's world (a server version the stand-in server does not run): its server world.
package org.bukkit.craftbukkit.v1_19_R1;

import net.minecraft.server.level.WorldServer;

import org.bukkit.World;

public abstract class CraftWorld implements World {
    public abstract WorldServer getHandle();
}
