package me.PM2.AdvancedCrates.animations.pouches;

import java.util.List;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Pouch;
import me.PM2.AdvancedCrates.utils.ArmorStandBuilder;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.entity.Player;

public class PouchAnimation {
    private static String[] strings;
    final Pouch config;
    final Player player;
    final ArmorStands stands;
    final boolean opened;
    final boolean bigNumbers;
    final String openedVariant;
    final String closedVariant;
    List<ArmorStands> standList;

    public PouchAnimation(Pouch pouch, Player player) {
        this.config = pouch;
        this.player = player;
        this.bigNumbers = pouch.hasBigNumbers();
        double amount = Utils.round(pouch.rollAmount(), 2);
        this.opened = amount != 0.0;
        this.openedVariant = pouch.useDecimals() ? Double.toString(amount) : Long.toString((long) amount);
        this.closedVariant = pouch.getName();
        this.stands = new ArmorStands(new ArmorStandBuilder(player.getLocation()).makeInvisible().disableGravity().build());
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        new PouchAnimation$3(this).runTask(plugin);
        new PouchAnimation$4(this, pouch.getCommands(), amount, this.bigNumbers).runTask(plugin);
        new PouchAnimation$2(this).runTaskLater(plugin, 60L);
    }

    public static String[] getStrings() {
        return strings;
    }
}
