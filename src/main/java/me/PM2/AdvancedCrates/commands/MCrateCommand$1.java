package me.PM2.AdvancedCrates.commands;

import java.util.Set;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.animations.round.Round2Animation;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class MCrateCommand$1
extends BukkitRunnable {
    final Set val$chunksLoad;
    final Crate val$finalCrate;
    final Location val$finalCrateLoc;
    final MCrateCommand this$0;
    final Player val$player;
    final String val$crateName;
    final boolean val$playPackets;

    MCrateCommand$1(MCrateCommand this$0, Location location, Crate crate, String string, Player player, Set set, boolean playPackets) {
        this.this$0 = this$0;
        this.val$finalCrateLoc = location;
        this.val$finalCrate = crate;
        this.val$crateName = string;
        this.val$player = player;
        this.val$chunksLoad = set;
        this.val$playPackets = playPackets;
    }

    public void run() {
        boolean flag = MCrateCommand.isFlagged();
        RepeatingTaskHelper repeatingTaskHelper = new RepeatingTaskHelper();
        repeatingTaskHelper.setTaskId(Bukkit.getServer().getScheduler().scheduleAsyncRepeatingTask(MonthlyCrate.getInstance(), new Round2Animation(repeatingTaskHelper, this.val$finalCrateLoc.clone().add(-0.2, this.val$finalCrate.getHeightOffset(), 0.7), this.val$finalCrate, this.val$crateName, this.val$player, this.val$chunksLoad, this.val$finalCrateLoc, this.val$playPackets), 0L, 2L));
        boolean flagCopy = flag;
        try {
            MonthlyCrate.taskHelpers.add(repeatingTaskHelper);
            if (MonthlyCrate.getMarkers() != null) {
                return;
            }
        }
        catch (RuntimeException runtimeException) {
            throw MCrateCommand$1.passThrough(runtimeException);
        }
        MCrateCommand.setFlagged(!flagCopy);
    }

    // Returns the given exception unchanged so it can be rethrown
    private static RuntimeException passThrough(RuntimeException runtimeException) {
        return runtimeException;
    }
}
