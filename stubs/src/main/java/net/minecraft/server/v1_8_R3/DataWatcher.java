// Stand-in for the 1.8.8 server's entity data tracker: a type only.
package net.minecraft.server.v1_8_R3;

public class DataWatcher {
}
