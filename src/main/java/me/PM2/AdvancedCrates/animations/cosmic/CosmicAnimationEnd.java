package me.PM2.AdvancedCrates.animations.cosmic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class CosmicAnimationEnd {
    static final long SHOW_TICKS = 60L;
    private static int[] state = new int[0];
    final Player player;
    final Crate crate;
    final List<Location> locations = new ArrayList<>();
    final double nameHeight = 1.0;
    final double heightOffset;
    final boolean decimalAmount;
    final double randomAmount;
    ArmorStands prizeStand;
    ArmorStands nameStand;

    public CosmicAnimationEnd(Player player, Crate crate, Reward reward, Location location) {
        this.player = player;
        this.crate = crate;
        this.locations.add(location);
        this.heightOffset = crate.getHeightOffset();
        this.decimalAmount = reward.isRandomized();
        double min = reward.getMinChance();
        double max = reward.getMaxChance();
        if (max <= min) {
            this.randomAmount = min;
        } else {
            this.randomAmount = this.decimalAmount ? Utils.round(ThreadLocalRandom.current().nextDouble(min, max), 2) : ThreadLocalRandom.current().nextLong((long) min, (long) max + 1L);
        }
        ItemStack prize = reward.getItem();
        String name = prize.getItemMeta().hasDisplayName() ? prize.getItemMeta().getDisplayName() : Utils.getItemName(prize);
        BukkitRunnable prizeStep = Utils.belongsInFirstSlot(prize.getType()) ? new CosmicAnimationEnd$1(this, location, prize)
                : !Utils.belongsInSecondSlot(prize.getType()) ? new CosmicAnimationEnd$3(this, location, prize)
                : prize.getType().name().endsWith("_SWORD") ? new CosmicAnimationEnd$2(this, location, prize) : new CosmicAnimationEnd$4(this, location, prize);
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        prizeStep.runTask(plugin);
        new CosmicAnimationEnd$5(this, name, reward, this.randomAmount).runTask(plugin);
        reward.give(player, crate, this.randomAmount);
        Utils.announceRewards(crate, Collections.singletonList(reward), player);
        new CosmicAnimationEnd$6(this, crate.getCommands().size(), crate.getCommands(), reward.getPath()).runTask(plugin);
        new CosmicAnimationEnd$7(this).runTaskLater(plugin, SHOW_TICKS);
    }

    public static int[] getState() {
        return state;
    }
}
