package me.PM2.AdvancedCrates.animations.contraband;

import java.util.List;

import me.PM2.AdvancedCrates.ArmorStands;
import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.hologramHandler.PacketHologram;
import me.PM2.AdvancedCrates.rewards.Reward;
import me.PM2.AdvancedCrates.utils.RepeatingTaskHelper;

import org.bukkit.entity.Player;

public class ContrabandAnimationRewardFinal implements Runnable {
    static final int RUNS = 20;
    final RepeatingTaskHelper taskHelper;
    final PacketHologram hologram;
    final int prizeCount;
    final int index;
    ArmorStands armorStands;
    ArmorStands rewardStands;

    public ContrabandAnimationRewardFinal(RepeatingTaskHelper taskHelper, Crate crate, Player player, PacketHologram hologram, Reward reward, int prizeCount, int index,
            List<PacketHologram> holograms, List<RepeatingTaskHelper> taskHelpers, ArmorStands armorStands, ArmorStands rewardStands, List<ArmorStands> stands) {
        this.taskHelper = taskHelper;
        this.hologram = hologram;
        this.prizeCount = prizeCount;
        this.index = index;
        this.armorStands = armorStands;
        this.rewardStands = rewardStands;
        taskHelper.setFinalRewardAnimation(this);
    }

    // Runs off the main thread, so the stands are removed on the main thread.
    @Override
    public void run() {
        this.taskHelper.tick();
        if (this.taskHelper.getTicks() < RUNS) {
            return;
        }
        this.taskHelper.cancelScheduledTask();
        this.hologram.remove();
        if (this.index == this.prizeCount - 1) {
            new ContrabandAnimationRewardFinal$1(this).runTask(MonthlyCrate.getInstance());
        } else {
            new ContrabandAnimationRewardFinal$2(this).runTask(MonthlyCrate.getInstance());
        }
    }
}
