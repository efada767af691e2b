// Stand-in for CraftBukkit 1.8.8's world (a server version the stand-in server does not run): its server world.
package org.bukkit.craftbukkit.v1_8_R3;

import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.World;

public abstract class CraftWorld implements World {
    public abstract WorldServer getHandle();
}
