// Stand-in for the 1.8.8 server's world (a server version the stand-in server does not run): its Bukkit world.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;

public abstract class World {
    public abstract CraftWorld getWorld();
}
