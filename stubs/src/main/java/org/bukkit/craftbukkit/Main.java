// Stand-in for the server's start: loads one plug-in jar as a server does, then runs the lines typed on standard input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.logging.Level;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_19_R2.CraftServer;
import org.bukkit.craftbukkit.v1_19_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPluginLoader;

/**
 * Lines: "join NAME [op]", "quit NAME", "wait TICKS", and "NAME /COMMAND", "NAME chat TEXT",
 * "NAME click SLOT", "NAME rightclick X Y Z" (a block, clicked with each hand), "NAME rightclicknpc X Y Z" (the NPC standing
 * in that block), where NAME is an online player or "console". Citizens and PlaceholderAPI are listed as enabled plug-ins.
 * One server tick runs after each line.
 */
public final class Main {
    private Main() {
    }

    /**
     * Unlike CraftBukkit's Main, which parses server options and starts the game server, this
     * loads the single plug-in jar named by args[0] and then drives events from lines on standard
     * input.
     */
    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(System.out);
        Bukkit.setServer(server);
        CraftWorld world = server.createWorld("world");
        ((SimplePluginManager) server.getPluginManager()).addPlugin(new ProvidedPlugin("Citizens"));
        ((SimplePluginManager) server.getPluginManager()).addPlugin(new ProvidedPlugin("PlaceholderAPI"));
        File jar = new File(args[0]);
        Plugin plugin = null;
        try {
            server.getLogger().info("Loading " + jar.getName());
            plugin = JavaPluginLoader.loadPlugin(server, jar, new File("plugins"));
            plugin.onLoad();
            server.getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
            server.getPluginManager().enablePlugin(plugin);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Could not load '" + jar + "' in folder 'plugins'", ex);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            server.print("> " + line);
            try {
                run(server, world, line);
            } catch (Throwable ex) {
                server.getLogger().log(Level.SEVERE, "Error running '" + line + "'", ex);
            }
            server.getScheduler().mainThreadHeartbeat();
        }
        if (plugin != null) {
            server.getPluginManager().disablePlugin(plugin);
        }
    }

    private static void run(CraftServer server, CraftWorld world, String line) {
        String[] words = line.split(" ", 3);
        if (words[0].equals("wait")) {
            for (int i = Integer.parseInt(words[1]); i > 1; i--) {
                server.getScheduler().mainThreadHeartbeat();
            }
            return;
        }
        if (words[0].equals("join")) {
            CraftPlayer player = server.addPlayer(words[1], world);
            player.setOp(words.length > 2 && words[2].equals("op"));
            server.getPluginManager().callEvent(new PlayerJoinEvent(player));
            return;
        }
        if (words[0].equals("quit")) {
            Player player = server.getPlayer(words[1]);
            server.getPluginManager().callEvent(new PlayerQuitEvent(player));
            server.removePlayer(player);
            return;
        }
        CommandSender sender = words[0].equals("console") ? server.getConsoleSender() : server.getPlayer(words[0]);
        if (sender == null) {
            server.print("No such player: " + words[0]);
        } else if (words[1].startsWith("/")) {
            server.dispatchCommand(sender, line.substring(line.indexOf('/') + 1));
        } else if (words[1].equals("chat")) {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, (Player) sender, words[2], new HashSet<>(server.getOnlinePlayers()));
            server.getPluginManager().callEvent(event);
            if (!event.isCancelled() && !event.getRecipients().isEmpty()) {
                // CraftBukkit formats the line with the event's format and the player's display
                // name and sends it to each recipient; here the format is ignored and the plain
                // name is printed once.
                server.print("<" + sender.getName() + "> " + event.getMessage());
            }
        } else if (words[1].equals("click")) {
            server.getPluginManager().callEvent(new InventoryClickEvent(((Player) sender).getOpenInventory(), Integer.parseInt(words[2])));
        } else if (words[1].equals("rightclick")) {
            String[] xyz = words[2].split(" ");
            Player player = (Player) sender;
            Block block = world.getBlockAt(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
            server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.getInventory().getItemInMainHand(), block, EquipmentSlot.HAND));
            server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, null, block, EquipmentSlot.OFF_HAND));
        } else if (words[1].equals("rightclicknpc")) {
            String[] xyz = words[2].split(" ");
            for (NPC npc : CitizensAPI.getNPCRegistry()) {
                Location at = npc.isSpawned() ? npc.getEntity().getLocation() : null;
                if (at != null && at.getBlockX() == Integer.parseInt(xyz[0]) && at.getBlockY() == Integer.parseInt(xyz[1]) && at.getBlockZ() == Integer.parseInt(xyz[2])) {
                    server.getPluginManager().callEvent(new NPCRightClickEvent(npc, (Player) sender));
                }
            }
        } else {
            server.print("Unknown input: " + line);
        }
    }
}
