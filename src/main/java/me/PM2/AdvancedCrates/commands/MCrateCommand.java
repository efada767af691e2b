/*
 * Handles the crate admin command: after a permission check, the first argument chooses between
 * reloading all crates, opening the editor menu, playing a pouch for an online player, or opening
 * a named crate for an online player. Opening resolves the player and crate and picks the crate
 * block nearest the player. The public open method then records the opening in shared plugin state
 * and in per-player data, and starts the animation class that matches the crate's animation name.
 * The round2 animation and the reload run as scheduled Bukkit tasks rather than inline.
 */
package me.PM2.AdvancedCrates.commands;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.animations.airStrike.AirStrikeAnimation;
import me.PM2.AdvancedCrates.animations.breakout.BreakoutAnimation;
import me.PM2.AdvancedCrates.animations.contraband.ContrabandAnimation;
import me.PM2.AdvancedCrates.animations.cosmic.PreCosmicAnimation;
import me.PM2.AdvancedCrates.animations.display.DisplayAnimation;
import me.PM2.AdvancedCrates.animations.knight.KnightCrate;
import me.PM2.AdvancedCrates.animations.meteorShower.MeteorShowerAnimation;
import me.PM2.AdvancedCrates.animations.minion.MinionAnimation;
import me.PM2.AdvancedCrates.animations.noAnimation.NoAnimation;
import me.PM2.AdvancedCrates.animations.pouches.PouchAnimation;
import me.PM2.AdvancedCrates.animations.quick.QuickCrate;
import me.PM2.AdvancedCrates.animations.reveal.RevealAnimation;
import me.PM2.AdvancedCrates.animations.round.Round2Animation;
import me.PM2.AdvancedCrates.animations.round.RoundAnimation;
import me.PM2.AdvancedCrates.animations.split.SplitAnimation;
import me.PM2.AdvancedCrates.animations.yinyang.YinYangAnimation;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.cratesHandler.Pouch;
import me.PM2.AdvancedCrates.gui.MainMenu;
import me.PM2.AdvancedCrates.playerHandler.PlayerData;
import me.PM2.AdvancedCrates.utils.KeepLoaded;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class MCrateCommand implements CommandExecutor {
    /**
     * Lower-case animation names that open() accepts; each name has its own case in the switch
     * there, so a name added here also needs a case there or it would pass the check, update the
     * counters and start nothing.
     */
    private static final List<String> ANIMATIONS = Arrays.asList("round", "round2", "airstrike", "breakout", "contraband", "cosmic", "display", "knight",
            "meteorshower", "minion", "noanimation", "quick", "reveal", "split", "yinyang");
    /**
     * Shared by every command instance; Round2Start reads it and, when the plugin has no markers,
     * stores its negation after scheduling.
     */
    private static boolean flagged;
    private final MonthlyCrate plugin;

    public MCrateCommand(MonthlyCrate plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Either operator status or the admin permission is enough; everyone else is refused
        // before any argument is read.
        if (!sender.isOp() && !sender.hasPermission("advancedcrates.admin")) {
            sender.sendMessage("You may not use this command.");
            return true;
        }
        // With no arguments the word is empty, which matches no branch and ends in the usage
        // message.
        String word = args.length == 0 ? "" : args[0].toLowerCase();
        if (word.equals("reload")) {
            // The confirmation below is sent at once, before the scheduled reload has run on a
            // later server tick.
            new ReloadTask(this).runTask(this.plugin);
            sender.sendMessage("Crates reloaded.");
        } else if (word.equals("editor") && sender instanceof Player) {
            // Only a player can open the editor; from the console this word falls through to the
            // usage message.
            new MainMenu(this.plugin, (Player) sender, null, "").open();
        } else if (word.equals("pouch") && args.length == 4 && args[1].equalsIgnoreCase("open")) {
            // Reached only with exactly four arguments, pouch open <player> <pouch>, and the
            // player is looked up among online players by name.
            Player target = Bukkit.getPlayer(args[2]);
            Pouch pouch = MonthlyCrate.getPouchManager().findPouch(args[3]);
            if (target == null || pouch == null) {
                sender.sendMessage("No player " + args[2] + " online or no pouch named " + args[3] + ".");
            } else {
                // The animation starts by being constructed; the instance is not kept here.
                new PouchAnimation(pouch, target);
            }
        } else if (word.equals("open") && args.length == 3) {
            // Reached only with exactly three arguments, open <player> <crate>.
            this.open(sender, args[1], args[2]);
        } else {
            sender.sendMessage("Usage: /" + label + " reload | editor | open <player> <crate> | pouch open <player> <pouch>");
        }
        // Always true so Bukkit never prints the command's own usage text; every branch sends its
        // own message instead.
        return true;
    }

    /**
     * Resolves both names, then picks the crate block to open at: among the crate's placed
     * locations in the player's world, the one with the smallest squared distance to the player,
     * so blocks at squared distances 100 and 25 give the one at 25. With no placed block in that
     * world, the block the player stands in is used.
     */
    private void open(CommandSender sender, String playerName, String crateName) {
        Player player = Bukkit.getPlayer(playerName);
        if (player == null) {
            sender.sendMessage("No player online named " + playerName + ".");
            return;
        }
        Crate crate = this.plugin.getCrate(crateName);
        if (crate == null) {
            sender.sendMessage("No crate named " + crateName + ".");
            return;
        }
        Location location = null;
        for (Location placed : crate.getLocations()) {
            // Squared distances keep the same order as plain distances without taking roots; the
            // world check comes first because Bukkit refuses to measure a distance between two
            // worlds.
            if (placed.getWorld() == player.getWorld() && (location == null || placed.distanceSquared(player.getLocation()) < location.distanceSquared(player.getLocation()))) {
                location = placed;
            }
        }
        // getBlock().getLocation() snaps the player's position to whole block coordinates for the
        // fallback.
        this.open(sender, player, crate, location == null ? player.getLocation().getBlock().getLocation() : location);
    }

    // Starts the crate's animation for the player at the crate block.
    public void open(CommandSender sender, Player player, Crate crate, Location location) {
        // An unknown name stops here before any shared state changes, so the counters and player
        // data record only animations that are started.
        String type = crate.getAnimationType().toLowerCase();
        if (!ANIMATIONS.contains(type)) {
            sender.sendMessage("The animation " + crate.getAnimationType() + " of " + crate.getName() + " cannot be started.");
            return;
        }
        // A one-element set holding the crate block's chunk; a KeepLoaded listener is registered
        // for it, and the same set is passed on to the round2 animation.
        Set<Chunk> chunksLoad = Collections.singleton(location.getChunk());
        chunksLoad.forEach(chunk -> Bukkit.getPluginManager().registerEvents(new KeepLoaded(chunk), this.plugin));
        // Plugin-wide count of animations in progress, kept in static state.
        MonthlyCrate.runningAnimations++;
        // Per-player opening count: the first opening stores 1 and each later one adds 1, so a
        // third opening leaves 3.
        MonthlyCrate.openCounts.merge(player.getUniqueId(), 1, Integer::sum);
        // The player's data remembers which crate and which block this opening belongs to.
        PlayerData data = PlayerData.getOrCreate(this.plugin, player.getUniqueId());
        data.setCrate(crate);
        data.setLocation(location);
        MonthlyCrate.strikeLightning(location);
        switch (type) {
            case "round":
                // Packet holograms are on unless the packet-holograms setting is exactly
                // Boolean.FALSE; a missing or non-boolean value counts as on.
                new RoundAnimation(crate, player, location, !Boolean.FALSE.equals(MonthlyCrate.settings.get("packet-holograms")));
                break;
            case "round2":
                // Round2 is started through a scheduled task rather than inline, and it receives
                // the chunk set and the same packet-hologram flag.
                new Round2Start(this, location, crate, crate.getName(), player, chunksLoad, !Boolean.FALSE.equals(MonthlyCrate.settings.get("packet-holograms"))).runTask(this.plugin);
                break;
            case "airstrike":
                new AirStrikeAnimation(crate, player);
                break;
            case "breakout":
                new BreakoutAnimation(crate, player, location);
                break;
            case "contraband":
                new ContrabandAnimation(crate, player, location);
                break;
            case "cosmic":
                new PreCosmicAnimation(crate, player, location);
                break;
            case "display":
                new DisplayAnimation(crate, player, location);
                break;
            case "knight":
                new KnightCrate(crate, player);
                break;
            case "meteorshower":
                new MeteorShowerAnimation(crate, player, location);
                break;
            case "minion":
                new MinionAnimation(crate, player);
                break;
            case "noanimation":
                new NoAnimation(crate, player);
                if (crate.isRerollEnabled()) {
                    // With rerolls enabled, the player's stored data is reset right after the
                    // no-animation opening.
                    data.reset();
                }
                break;
            case "quick":
                new QuickCrate(crate, player, location);
                break;
            case "reveal":
                new RevealAnimation(crate, player, location);
                break;
            case "split":
                new SplitAnimation(crate, player, location);
                break;
            case "yinyang":
                new YinYangAnimation(crate, player, location);
                break;
        }
    }

    public static boolean isFlagged() {
        return flagged;
    }

    public static void setFlagged(boolean flagged) {
        MCrateCommand.flagged = flagged;
    }

    /**
     * Starts the round2 animation as an asynchronous repeating task that runs every 2 ticks,
     * anchored 0.2 blocks toward negative x, the crate's height offset up and 0.7 blocks toward
     * positive z from the crate block.
     */
    static class Round2Start
    extends BukkitRunnable {
        final Set chunksLoad;
        final Crate crate;
        final Location location;
        final MCrateCommand command;
        final Player player;
        final String crateName;
        final boolean playPackets;

        Round2Start(MCrateCommand command, Location location, Crate crate, String crateName, Player player, Set chunksLoad, boolean playPackets) {
            this.command = command;
            this.location = location;
            this.crate = crate;
            this.crateName = crateName;
            this.player = player;
            this.chunksLoad = chunksLoad;
            this.playPackets = playPackets;
        }

        public void run() {
            // Read before scheduling, so the value stored at the end is the negation of the state
            // at the start of this run.
            boolean flag = MCrateCommand.isFlagged();
            RepeatingTaskHelper repeatingTaskHelper = new RepeatingTaskHelper();
            // The helper exists before scheduling and receives the task id once scheduling
            // returns; the same helper is handed to the animation and recorded in the plugin's
            // task helpers.
            repeatingTaskHelper.setTaskId(Bukkit.getServer().getScheduler().scheduleAsyncRepeatingTask(MonthlyCrate.getInstance(), new Round2Animation(repeatingTaskHelper, this.location.clone().add(-0.2, this.crate.getHeightOffset(), 0.7), this.crate, this.crateName, this.player, this.chunksLoad, this.location, this.playPackets), 0L, 2L));
            try {
                MonthlyCrate.taskHelpers.add(repeatingTaskHelper);
                // When markers exist the run ends here and the shared flag is left unchanged.
                if (MonthlyCrate.getMarkers() != null) {
                    return;
                }
            }
            catch (RuntimeException runtimeException) {
                // Any runtime exception from recording the helper is rethrown as it is.
                throw passThrough(runtimeException);
            }
            // Reached only when there are no markers; this flips the shared flag, so two such runs
            // in a row restore its earlier value.
            MCrateCommand.setFlagged(!flag);
        }

        // Returns the given exception unchanged so it can be rethrown
        private static RuntimeException passThrough(RuntimeException runtimeException) {
            return runtimeException;
        }
    }

    /**
     * Resets and then reloads the crate manager on the main thread within one scheduled task, so
     * the two steps run back to back.
     */
    static class ReloadTask
    extends BukkitRunnable {
        final MCrateCommand command;

        ReloadTask(MCrateCommand command) {
            this.command = command;
        }

        public void run() {
            MonthlyCrate.manager.reset();
            MonthlyCrate.manager.reload();
        }
    }
}
