// Stand-in for the 1.10.2 server's entity data tracker: a type only.
package net.minecraft.server.v1_10_R1;

public class DataWatcher {
}
