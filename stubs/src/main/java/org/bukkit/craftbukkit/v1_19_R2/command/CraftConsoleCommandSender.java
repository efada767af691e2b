// Stand-in for CraftBukkit's console sender: prints what it is sent.
package org.bukkit.craftbukkit.v1_19_R2.command;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_19_R2.CraftServer;

/**
 * Prefixes messages with "[console] " for the server's print; reports itself op and grants every
 * permission.
 */
public class CraftConsoleCommandSender implements ConsoleCommandSender {
    private final CraftServer server;

    public CraftConsoleCommandSender(CraftServer server) {
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        this.server.print("[console] " + message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }
}
