// Stand-in for Bukkit's SimpleCommandMap: commands by label, alias and prefixed label.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SimpleCommandMap implements CommandMap {
    protected final Map<String, Command> knownCommands = new HashMap<>();

    @Override
    public boolean register(String fallbackPrefix, Command command) {
        String prefix = fallbackPrefix.toLowerCase(Locale.ROOT);
        this.knownCommands.put(prefix + ":" + command.getLabel().toLowerCase(Locale.ROOT), command);
        boolean registered = this.knownCommands.putIfAbsent(command.getLabel().toLowerCase(Locale.ROOT), command) == null;
        for (String alias : command.getAliases()) {
            this.knownCommands.putIfAbsent(alias.toLowerCase(Locale.ROOT), command);
        }
        return registered;
    }

    @Override
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        Command command = getCommand(parts[0]);
        if (command == null) {
            return false;
        }
        // Exceptions from execute propagate as they are here, whereas Bukkit rethrows them wrapped
        // in a CommandException.
        command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        return true;
    }

    @Override
    public Command getCommand(String name) {
        return this.knownCommands.get(name.toLowerCase(Locale.ROOT));
    }
}
