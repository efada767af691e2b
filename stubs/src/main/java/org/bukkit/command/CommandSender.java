// Stand-in for Bukkit's CommandSender.
package org.bukkit.command;

/**
 * Declares messaging, name, operator status and permission checks.
 */
public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean isOp();

    boolean hasPermission(String permission);
}
