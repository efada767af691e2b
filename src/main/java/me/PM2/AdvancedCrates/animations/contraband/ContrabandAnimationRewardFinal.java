/*
 * Moves one prize's name hologram from its start point to a slot in a row above the crate's armor
 * stand over RUNS ticks, then cleans up. The constructor works out the slot and the per-tick step,
 * registers itself and a ContrabandAnimationReward on the shared RepeatingTaskHelper, and shows
 * the hologram; run is then called once per tick. When the ticks run out, this prize's reward
 * stand leaves the shared stands list. Then either only its own stand is removed, or, for the last
 * index, every hologram, each helper's reward animation stand and the armor stands are removed
 * through tasks scheduled on the plugin.
 */
package me.PM2.AdvancedCrates.animations.contraband;

import java.util.List;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ContrabandAnimationRewardFinal implements Runnable {
    static final int RUNS = 20;
    final RepeatingTaskHelper taskHelper;
    final PacketHologram hologram;
    final int prizeCount;
    final int index;
    final List<PacketHologram> holograms;
    final List<RepeatingTaskHelper> taskHelpers;
    final List<ArmorStands> stands;
    final double stepX;
    final double stepY;
    final double stepZ;
    ArmorStands armorStands;
    ArmorStands rewardStands;

    // Made on the main thread when this prize's turn comes: the prize is shown to the player with its name
    // above its place in the row; it rises there, and the last prize takes all of them away.
    public ContrabandAnimationRewardFinal(RepeatingTaskHelper taskHelper, Crate crate, Player player, PacketHologram hologram, Reward reward, int prizeCount, int index,
            List<PacketHologram> holograms, List<RepeatingTaskHelper> taskHelpers, ArmorStands armorStands, ArmorStands rewardStands, List<ArmorStands> stands) {
        this.taskHelper = taskHelper;
        this.hologram = hologram;
        this.prizeCount = prizeCount;
        this.index = index;
        this.holograms = holograms;
        this.taskHelpers = taskHelpers;
        this.stands = stands;
        this.armorStands = armorStands;
        this.rewardStands = rewardStands;
        // Slots are one block apart and centred on the armor stand: with prizeCount 4, indexes 0
        // to 3 give x offsets -1.5, -0.5, 0.5 and 1.5; with 3 prizes they give -1, 0 and 1. The
        // row sits 1.0 plus the crate's height offset above the stand.
        Location target = armorStands.getArmorStand().getLocation().add(index - (prizeCount - 1) / 2.0, 1.0 + crate.getHeightOffset(), 0.0);
        // Each step is a twentieth of the start-to-target distance and is fixed here, so later
        // moves of the hologram are not re-aimed; a 2-block gap in X gives stepX 0.1.
        this.stepX = (target.getX() - hologram.getLocation().getX()) / RUNS;
        this.stepY = (target.getY() - hologram.getLocation().getY()) / RUNS;
        this.stepZ = (target.getZ() - hologram.getLocation().getZ()) / RUNS;
        // Added here and taken out in run once this prize finishes.
        stands.add(rewardStands);
        taskHelper.setFinalRewardAnimation(this);
        taskHelper.setRewardAnimation(new ContrabandAnimationReward(target.clone().add(0.0, 0.6, 0.0), reward.getItem()));
        hologram.show(player);
    }

    // Runs off the main thread, so the stands are removed on the main thread.
    @Override
    public void run() {
        this.taskHelper.tick();
        // The hologram moves one step per call until the helper's tick count reaches RUNS; viewers
        // only see the move after update.
        if (this.taskHelper.getTicks() < RUNS) {
            this.hologram.teleport(this.hologram.getLocation().add(this.stepX, this.stepY, this.stepZ));
            this.hologram.update();
            return;
        }
        // The repeating task is stopped first, so the cleanup below is scheduled once.
        this.taskHelper.cancelScheduledTask();
        this.stands.remove(this.rewardStands);
        // Only the prize with the last index removes the shared holograms and stands; earlier
        // prizes remove just their own reward stand.
        if (this.index == this.prizeCount - 1) {
            this.holograms.forEach(PacketHologram::remove);
            // Each helper's reward animation gets its own RemoveStand task, scheduled through the
            // plugin.
            this.taskHelpers.forEach(helper -> new ContrabandAnimationReward.RemoveStand(helper.getRewardAnimation()).runTask(MonthlyCrate.getInstance()));
            new RemoveAllStands(this).runTask(MonthlyCrate.getInstance());
        } else {
            new RemoveRewardStand(this).runTask(MonthlyCrate.getInstance());
        }
    }

    static class RemoveAllStands extends BukkitRunnable {
        final ContrabandAnimationRewardFinal rewardFinal;

        RemoveAllStands(ContrabandAnimationRewardFinal rewardFinal) {
            this.rewardFinal = rewardFinal;
        }

        public void run() {
            String[] state = ContrabandAnimation.getStrings();
            this.rewardFinal.armorStands.getArmorStand().remove();
            // without a state array the armor stands are cleared and the reward stands are only dropped
            if (state == null) {
                this.rewardFinal.armorStands.clear();
                this.rewardFinal.rewardStands = null;
                return;
            }

            ArmorStands armorStand = this.rewardFinal.armorStands;
            if (armorStand != null) {
                armorStand.clear();
                this.rewardFinal.armorStands = null;
            }

            // The reward stand may already be gone, in which case only the armor stands are
            // handled.
            if (this.rewardFinal.rewardStands == null) {
                return;
            }

            this.rewardFinal.rewardStands.getArmorStand().remove();
            armorStand = this.rewardFinal.rewardStands;
            armorStand.clear();
            this.rewardFinal.rewardStands = null;
        }
    }

    static class RemoveRewardStand extends BukkitRunnable {
        final ContrabandAnimationRewardFinal rewardFinal;

        RemoveRewardStand(ContrabandAnimationRewardFinal rewardFinal) {
            this.rewardFinal = rewardFinal;
        }

        public void run() {
            String[] state = ContrabandAnimation.getStrings();
            // The entity is removed before its wrapper is cleared and the field is set to null.
            this.rewardFinal.rewardStands.getArmorStand().remove();
            ArmorStands rewardStand = this.rewardFinal.rewardStands;
            if (state != null && rewardStand == null) {
                return;
            }

            rewardStand.clear();
            this.rewardFinal.rewardStands = null;
        }
    }
}
