// Stand-in for CraftBukkit's server: worlds, players, commands, plug-ins, the scheduler and the enchantments by key, all in memory.
package org.bukkit.craftbukkit.v1_19_R2;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_19_R2.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_19_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_19_R2.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_19_R2.scheduler.CraftScheduler;
import org.bukkit.craftbukkit.v1_19_R2.scoreboard.CraftScoreboard;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

public final class CraftServer implements Server {
    private static final String[] enchantmentKeys = {"aqua_affinity", "bane_of_arthropods", "binding_curse", "blast_protection", "channeling",
        "depth_strider", "efficiency", "feather_falling", "fire_aspect", "fire_protection", "flame", "fortune", "frost_walker", "impaling",
        "infinity", "knockback", "looting", "loyalty", "luck_of_the_sea", "lure", "mending", "multishot", "piercing", "power",
        "projectile_protection", "protection", "punch", "quick_charge", "respiration", "riptide", "sharpness", "silk_touch", "smite",
        "soul_speed", "sweeping", "swift_sneak", "thorns", "unbreaking", "vanishing_curse"};
    private final Logger logger = Logger.getLogger("Minecraft");
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final SimplePluginManager pluginManager = new SimplePluginManager(this, this.commandMap);
    private final CraftScheduler scheduler = new CraftScheduler();
    private final ConsoleCommandSender console = new CraftConsoleCommandSender(this);
    private final Map<String, CraftWorld> worlds = new LinkedHashMap<>();
    private final Map<UUID, CraftPlayer> players = new LinkedHashMap<>();
    private final CraftScoreboard scoreboard = new CraftScoreboard();
    private final PrintStream out;

    public CraftServer(PrintStream out) {
        this.out = out;
        for (String key : enchantmentKeys) {
            Enchantment.registerEnchantment(new Enchantment(NamespacedKey.minecraft(key)));
        }
        this.logger.setUseParentHandlers(false);
        for (Handler handler : this.logger.getHandlers()) {
            this.logger.removeHandler(handler);
        }
        ConsoleHandler handler = new ConsoleHandler() {
            {
                setOutputStream(out);
            }
        };
        handler.setFormatter(new Formatter() {
            @Override
            public String format(LogRecord record) {
                String text = "[" + record.getLevel() + "] " + formatMessage(record) + System.lineSeparator();
                for (Throwable t = record.getThrown(); t != null; t = t.getCause()) {
                    text += (t == record.getThrown() ? "    " : "    Caused by: ") + t + System.lineSeparator();
                }
                return text;
            }
        });
        this.logger.addHandler(handler);
    }

    /** Prints a line the way the server's console shows it. */
    public void print(String line) {
        this.out.println(ChatColor.stripColor(line));
        this.out.flush();
    }

    public CraftWorld createWorld(String name) {
        return this.worlds.computeIfAbsent(name, n -> new CraftWorld(this, n));
    }

    public CraftPlayer addPlayer(String name, World world) {
        CraftPlayer player = new CraftPlayer(this, (CraftWorld) world, name);
        this.players.put(player.getUniqueId(), player);
        return player;
    }

    public void removePlayer(Player player) {
        this.players.remove(player.getUniqueId());
    }

    @Override
    public String getVersion() {
        // Fixed text, whereas CraftBukkit builds this string from its own build and game version.
        return "git-CraftBukkit (MC: 1.19.3)";
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // A separate snapshot list that later joins and leaves do not change; CraftBukkit returns
        // an unmodifiable live view of its player list.
        return new ArrayList<>(this.players.values());
    }

    @Override
    public Player getPlayer(UUID uuid) {
        return this.players.get(uuid);
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact, case-insensitive name matches here; CraftBukkit's getPlayer(String) also
        // falls back to the closest online name that starts with the given text.
        return this.players.values().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public World getWorld(String name) {
        return this.worlds.get(name);
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (this.commandMap.dispatch(sender, commandLine)) {
            return true;
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this.console;
    }

    @Override
    public CraftScheduler getScheduler() {
        return this.scheduler;
    }

    @Override
    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    @Override
    public Logger getLogger() {
        return this.logger;
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return this.scoreboard;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Owner and title are ignored here; in CraftBukkit the created inventory keeps its holder
        // and its title.
        return new CraftInventory(size);
    }
}
