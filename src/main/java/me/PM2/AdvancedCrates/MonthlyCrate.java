package me.PM2.AdvancedCrates;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.cratesHandler.CrateHandler;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;
import me.PM2.HologramPackets.Main.AbstractPlugin;
import me.PM2.HologramPackets.Main.NameTagAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.ArmorStand;

public class MonthlyCrate extends NameTagAPI {
    public static final List<RepeatingTaskHelper> taskHelpers = new ArrayList<>();
    public static final List<String> errorMessages = new ArrayList<>();
    public static final List<String> counterKeys = new ArrayList<>();
    public static final List<ArmorStand> armorStands = new ArrayList<>();
    public static boolean debug;
    public static boolean placeholderApiEnabled;
    private static final CrateHandler crateManager = new CrateHandler();
    private static String[] markers;
    private static String[] flowKeys = new String[0];

    public static MonthlyCrate getInstance() {
        return (MonthlyCrate) AbstractPlugin.getInstance();
    }

    public static CrateHandler getCrateManager() {
        return crateManager;
    }

    public static void registerArmorStand(ArmorStand armorStand) {
        armorStands.add(armorStand);
    }

    @Override
    protected void enablePlugin() {
        super.enablePlugin();
        placeholderApiEnabled = Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI");
    }

    @Override
    protected void disablePlugin() {
        super.disablePlugin();
        armorStands.forEach(ArmorStand::remove);
        armorStands.clear();
    }

    public static void setFlags(String[] flags) {
        AbstractPlugin.setFlags(flags == null ? null : new int[flags.length]);
    }

    public static String[] getMarkers() {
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
}
