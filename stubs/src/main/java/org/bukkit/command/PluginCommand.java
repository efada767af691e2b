// Stand-in for Bukkit's PluginCommand: hands execution to its executor.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private CommandExecutor executor;

    protected PluginCommand(String name, Plugin owner) {
        super(name);
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Unlike Bukkit, skips the enabled-plug-in and permission checks.
        if (this.executor == null) {
            return false;
        }
        return this.executor.onCommand(sender, this, commandLabel, args);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Ignores the completer, which Bukkit stores and uses for tab completion.
     */
    public void setTabCompleter(TabCompleter completer) {
    }
}
