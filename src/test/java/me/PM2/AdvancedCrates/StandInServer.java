package me.PM2.AdvancedCrates;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_19_R2.CraftServer;
import org.bukkit.craftbukkit.v1_19_R2.CraftWorld;

/** The stand-in server the tests run against, with one world; what it prints is kept in {@link #output}. */
public final class StandInServer {
    public static final ByteArrayOutputStream output = new ByteArrayOutputStream();
    public static final CraftServer server;
    public static final CraftWorld world;

    static {
        if (Bukkit.getServer() == null) {
            Bukkit.setServer(new CraftServer(new PrintStream(output, true)));
        }
        server = (CraftServer) Bukkit.getServer();
        world = server.createWorld("world");
    }

    private StandInServer() {
    }

    /** The lines printed to the named player since the output was last reset, without their "[to NAME] " start. */
    public static List<String> sentTo(String name) {
        String start = "[to " + name + "] ";
        return output.toString().lines().filter(line -> line.startsWith(start)).map(line -> line.substring(start.length())).toList();
    }
}
