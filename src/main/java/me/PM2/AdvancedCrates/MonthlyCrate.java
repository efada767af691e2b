package me.PM2.AdvancedCrates;

import de.tr7zw.advancedcrates.nbtapi.utils.MinecraftVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.PM2.AdvancedCrates.commands.ConstructTabComplete;
import me.PM2.AdvancedCrates.commands.MCrateCommand;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.cratesHandler.CrateHandler;
import me.PM2.AdvancedCrates.cratesHandler.Pouch;
import me.PM2.AdvancedCrates.cratesHandler.PouchHandler;
import me.PM2.AdvancedCrates.displayType.IdentifierTrait;
import me.PM2.AdvancedCrates.files.FileManager;
import me.PM2.AdvancedCrates.gui.MenuListener;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.listeners.ChatListener;
import me.PM2.AdvancedCrates.listeners.CrateBlockListener;
import me.PM2.AdvancedCrates.listeners.CrateNpcListener;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.AdvancedCrates.utils.Utils;
import me.PM2.HologramPackets.Main.AbstractPlugin;
import me.PM2.HologramPackets.Main.NameTagAPI;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.trait.TraitInfo;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class MonthlyCrate extends NameTagAPI {
    public static final Set<RepeatingTaskHelper> taskHelpers = new LinkedHashSet<>();
    public static final List<String> errorMessages = new ArrayList<>();
    public static final List<String> counterKeys = new ArrayList<>();
    public static final List<ArmorStand> armorStands = new ArrayList<>();
    public static final Map<String, Object> settings = new HashMap<>();
    public static final List<String> crateNames = new ArrayList<>();
    public static final Map<String, Integer> intSettings = new HashMap<>();
    public static final Map<String, List<String>> listSettings = new HashMap<>();
    public static final Map<UUID, Integer> openCounts = new HashMap<>();
    public static int runningAnimations;
    public static int viewDistance;
    public static boolean debug;
    public static boolean placeholderApiEnabled;
    public static Team crateTeam;
    public static FileManager manager;
    private static final CrateHandler crateManager = new CrateHandler();
    private static final PouchHandler pouchManager = new PouchHandler();
    private static String[] markers = new String[0];
    private static String[] flowKeys = new String[0];
    private static String[] state = new String[0];
    private static String[] guard = new String[0];
    private static String[] handle = new String[0];
    private static String[] flowState = new String[0];
    private final Map<String, String> messages = new HashMap<>();
    private final Map<String, List<String>> messageLists = new HashMap<>();

    public static MonthlyCrate getInstance() {
        return (MonthlyCrate) AbstractPlugin.getInstance();
    }

    public static CrateHandler getCrateManager() {
        return crateManager;
    }

    public static PouchHandler getPouchManager() {
        return pouchManager;
    }

    public static List<String> getPouchNames() {
        List<String> names = new ArrayList<>();
        pouchManager.getPouches().forEach(pouch -> names.add(pouch.getName()));
        return names;
    }

    public static boolean crateExists(String name) {
        return crateManager.findCrate(name) != null;
    }

    public Collection<Crate> getCrates() {
        return crateManager.getCrates();
    }

    public Crate getCrate(String name) {
        return crateManager.findCrate(name);
    }

    public void addCrate(Crate crate) {
        crateManager.addCrate(crate);
    }

    public void refreshCrates() {
        crateNames.clear();
        getCrates().forEach(crate -> crateNames.add(crate.getName()));
    }

    public void saveData() {
        getCrates().forEach(Crate::save);
        manager.update();
    }

    public Map<String, String> getMessages() {
        return this.messages;
    }

    public Map<String, List<String>> getMessageLists() {
        return this.messageLists;
    }

    public Map<String, Object> getSettings() {
        return settings;
    }

    public static void registerArmorStand(ArmorStand armorStand) {
        armorStands.add(armorStand);
    }

    public static PacketHologram createHologram(Location location, Player player, List<String> lines) {
        PacketHologram hologram = new PacketHologram(getNmsHandler(), location, Utils.format(String.join(" ", lines)));
        hologram.show(player);
        return hologram;
    }

    public static List<Location> getPointsBetween(Location from, Location to, int count) {
        List<Location> points = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            double part = count == 1 ? 0 : (double) i / (count - 1);
            points.add(new Location(from.getWorld(), from.getX() + (to.getX() - from.getX()) * part, from.getY() + (to.getY() - from.getY()) * part,
                    from.getZ() + (to.getZ() - from.getZ()) * part, from.getYaw(), from.getPitch()));
        }
        return points;
    }

    public static void strikeLightning(Location location) {
        new LightningStrike(location).runTask(getInstance());
    }

    // The name stands of a pouch's text, one a line from the top down, shown to the player only; small ones unless the pouch has big numbers.
    public static List<ArmorStands> spawnStands(Location location, Player player, Pouch pouch, String text) {
        List<ArmorStands> stands = new ArrayList<>();
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            ArmorStandBuilder builder = new ArmorStandBuilder(location.clone().add(0.0, -0.25 * i, 0.0)).makeInvisible().disableGravity().setCustomName(true, Utils.format(lines[i]));
            ArmorStand stand = (pouch.hasBigNumbers() ? builder : builder.makeSmall()).build();
            for (Player online : Bukkit.getOnlinePlayers()) {
                if (online != player) {
                    getNmsHandler().sendPacket(online, getNmsHandler().createDestroyPacket(stand));
                }
            }
            stands.add(new ArmorStands(stand));
        }
        return stands;
    }

    public static boolean isSilentLightning() {
        return Boolean.TRUE.equals(settings.get("silent-lightning"));
    }

    @Override
    protected void enablePlugin() {
        super.enablePlugin();
        placeholderApiEnabled = Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI");
        if (Bukkit.getPluginManager().isPluginEnabled("Citizens")) {
            CitizensAPI.getTraitFactory().registerTrait(TraitInfo.create(IdentifierTrait.class));
        }
        NameTagAPI.initNmsHandler(this);
        manager = new FileManager(this);
        manager.reload();
        this.registerListener(new ChatListener(this));
        this.registerListener(new MenuListener(this));
        PluginCommand command = Common.createPluginCommand((String) settings.get("command"));
        MCrateCommand executor = new MCrateCommand(this);
        command.setExecutor(executor);
        command.setTabCompleter(new ConstructTabComplete());
        Common.registerCommand(command);
        this.registerListener(new CrateBlockListener(this, executor));
        if (Bukkit.getPluginManager().isPluginEnabled("Citizens")) {
            this.registerListener(new CrateNpcListener(this, executor));
        }
        this.registerListeners(NameTagAPI.listeners);
        new VersionedTeamSetup(this).runTask(this);
        new TeamSetup(this).runTask(this);
    }

    @Override
    protected void disablePlugin() {
        super.disablePlugin();
        if (manager != null) {
            this.saveData();
        }
        armorStands.forEach(ArmorStand::remove);
        armorStands.clear();
    }

    public static void setFlags(String[] flags) {
        AbstractPlugin.setFlags(flags == null ? null : new int[flags.length]);
    }

    public static String[] getMarkers() {
        return markers;
    }

    public static String[] getMarker() {
        return markers;
    }

    public static void setMarkers(String[] markers) {
        MonthlyCrate.markers = markers;
    }

    public static String[] getFlowKeys() {
        return flowKeys;
    }

    public static void setFlowKeys(String[] flowKeys) {
        MonthlyCrate.flowKeys = flowKeys;
    }

    public static String[] getState() {
        return state;
    }

    public static String[] getFlowState() {
        return flowState;
    }

    public static void setFlowState(String[] flowState) {
        MonthlyCrate.flowState = flowState;
    }

    public static String[] getHandle() {
        return handle;
    }

    public static String[] getGuard() {
        return guard;
    }

    public static void setGuard(String[] guard) {
        MonthlyCrate.guard = guard;
    }

    public static void updateState(String[] state) {
        MonthlyCrate.state = state;
    }

    static class VersionedTeamSetup extends BukkitRunnable
    {
        private static final String[] commands;
        final MonthlyCrate monthlyCrate;

        VersionedTeamSetup(final MonthlyCrate monthlyCrate) {
            super();
            this.monthlyCrate = monthlyCrate;
        }

        @Override
        public void run() {
            final String sharedKey = ArmorStands.getSharedKey();
            Scoreboard scoreboard;
            try {
                scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
                if (sharedKey == null) {
                    final boolean teamExists = scoreboard.getTeams().stream().anyMatch(team -> team.getName().equalsIgnoreCase(VersionedTeamSetup.commands[4]));
                    if (!teamExists) {
                        final ConsoleCommandSender consoleSender = Bukkit.getConsoleSender();
                        final String[] commands = VersionedTeamSetup.commands;
                        // the commands that create the team depend on the server version
                        if (MinecraftVersion.a(MinecraftVersion.MC1_13_R1)) {
                            Bukkit.dispatchCommand(consoleSender, commands[1]);
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), commands[2]);
                        }
                        else {
                            Bukkit.dispatchCommand(consoleSender, commands[3]);
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), commands[0]);
                        }
                    }
                    scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
                }
            }
            catch (RuntimeException ex) {
                throw passThrough(ex);
            }
            MonthlyCrate.crateTeam = scoreboard.getTeam(VersionedTeamSetup.commands[4]);
        }

        // decodes the string table: first part with key 6, second part with key 120
        static {
            String[] decoded = new String[5];
            int count = 0;
            String data = "";
            int length = data.length();
            char chunkLength = '7';
            int index = -1;
            int key = 6;
            boolean secondPart = false;
            while (true) {
                index++;
                decoded[count++] = decode(key, prepare(data.substring(index, index + chunkLength)));
                if ((index += chunkLength) < length) {
                    chunkLength = data.charAt(index);
                    continue;
                }
                if (secondPart) {
                    break;
                }
                data = "";
                length = data.length();
                chunkLength = ' ';
                index = -1;
                key = 120;
                secondPart = true;
            }
            commands = decoded;
        }

        private static RuntimeException passThrough(RuntimeException ex) {
            return ex;
        }

        private static char[] prepare(String s) {
            char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x70;
            }
            return chars;
        }

        private static String decode(int key, char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 32;
                        break;
                    case 1:
                        mask = 78;
                        break;
                    case 2:
                        mask = 53;
                        break;
                    case 3:
                        mask = 98;
                        break;
                    case 4:
                        mask = 92;
                        break;
                    case 5:
                        mask = 76;
                        break;
                    default:
                        mask = 112;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }
    }

    static class TeamSetup extends BukkitRunnable
    {
        private static final String[] commands;

        final MonthlyCrate monthlyCrate;

        TeamSetup(final MonthlyCrate monthlyCrate) {
            super();
            this.monthlyCrate = monthlyCrate;
        }

        @Override
        public void run() {
            final String sharedKey = ArmorStands.getSharedKey();
            Scoreboard scoreboard;
            int n;
            try {
                scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
                if (sharedKey != null) {
                    n = 2;
                }
                else if (scoreboard.getTeams().stream().anyMatch(team -> team.getName().equalsIgnoreCase(TeamSetup.commands[0]))) {
                    n = 1;
                }
                else {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), TeamSetup.commands[1]);
                    n = 0;
                }
            }
            catch (RuntimeException ex) {
                throw passThrough(ex);
            }
            while (true) {
                switch (n) {
                    case 0: {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), TeamSetup.commands[2]);
                        n = 1;
                        continue;
                    }
                    case 1: {
                        scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
                        n = 2;
                        continue;
                    }
                    default: {
                        MonthlyCrate.crateTeam = scoreboard.getTeam(TeamSetup.commands[0]);
                        if (sharedKey == null) {
                            return;
                        }
                        n = 0;
                        continue;
                    }
                }
            }
        }

        // decodes the string table
        static {
            String[] decoded = new String[3];
            int count = 0;
            String data = "";
            int length = data.length();
            char chunkLength = '\u000b';
            int index = -1;
            while (true) {
                index++;
                decoded[count++] = decode(94, prepare(data.substring(index, index + chunkLength)));
                if ((index += chunkLength) >= length) {
                    break;
                }
                chunkLength = data.charAt(index);
            }
            commands = decoded;
        }

        private static RuntimeException passThrough(RuntimeException ex) {
            return ex;
        }

        private static char[] prepare(String s) {
            char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x47;
            }
            return chars;
        }

        private static String decode(int key, char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 50;
                        break;
                    case 1:
                        mask = 44;
                        break;
                    case 2:
                        mask = 63;
                        break;
                    case 3:
                        mask = 83;
                        break;
                    case 4:
                        mask = 74;
                        break;
                    case 5:
                        mask = 39;
                        break;
                    default:
                        mask = 71;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }
    }

    static class LightningStrike extends BukkitRunnable
    {
        private static final String lookupKey;

        final Location loc;

        LightningStrike(final Location loc) {
            super();
            this.loc = loc;
        }

        @Override
        public void run() {
            try {
                if ((Boolean) MonthlyCrate.settings.get(LightningStrike.lookupKey)) {
                    this.loc.getWorld().spigot().strikeLightningEffect(this.loc, MonthlyCrate.isSilentLightning());
                }
            }
            catch (RuntimeException ex) {
                throw passThrough(ex);
            }
        }

        static {
            lookupKey = decode(78, prepare(""));
        }

        private static RuntimeException passThrough(RuntimeException ex) {
            return ex;
        }

        private static char[] prepare(String s) {
            char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x2e;
            }
            return chars;
        }

        private static String decode(int key, char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 40;
                        break;
                    case 1:
                        mask = 97;
                        break;
                    case 2:
                        mask = 45;
                        break;
                    case 3:
                        mask = 64;
                        break;
                    case 4:
                        mask = 38;
                        break;
                    case 5:
                        mask = 69;
                        break;
                    default:
                        mask = 46;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
            }
            return new String(chars).intern();
        }
    }
}
