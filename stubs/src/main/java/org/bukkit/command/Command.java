// Stand-in for Bukkit's Command.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a name, a label that starts equal to the name, and an alias list; subclasses supply
 * execute.
 */
public abstract class Command {
    private final String name;
    private String label;
    private List<String> aliases = new ArrayList<>();

    protected Command(String name) {
        this.name = name;
        this.label = name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() {
        return this.name;
    }

    public String getLabel() {
        return this.label;
    }

    public List<String> getAliases() {
        return this.aliases;
    }
}
