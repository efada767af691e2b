// Stand-in for the 1.8.8 server's world (a server version the stand-in server does not run).
package net.minecraft.server.v1_8_R3;

public abstract class World {
}
