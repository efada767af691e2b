// Stand-in for Bukkit's CommandMap.
package org.bukkit.command;

/**
 * Declares registering, dispatching and looking up commands.
 */
public interface CommandMap {
    boolean register(String fallbackPrefix, Command command);

    boolean dispatch(CommandSender sender, String commandLine);

    Command getCommand(String name);
}
