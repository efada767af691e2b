// Stand-in for CraftBukkit 1.19.2's server (a server version the stand-in server does not run).
package org.bukkit.craftbukkit.v1_19_R1;

import org.bukkit.Server;

public abstract class CraftServer implements Server {
}
