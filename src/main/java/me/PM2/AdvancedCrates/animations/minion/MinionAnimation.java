package me.PM2.AdvancedCrates.animations.minion;

import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.entity.Player;

public class MinionAnimation {
    final Crate crate;
    final Player player;
    final List<Reward> rewards;

    public MinionAnimation(Crate crate, Player player) {
        this.crate = crate;
        this.player = player;
        this.rewards = crate.getRandomRewards(player);
        new MinionAnimation$3(this).runTask(MonthlyCrate.getInstance());
    }
}
