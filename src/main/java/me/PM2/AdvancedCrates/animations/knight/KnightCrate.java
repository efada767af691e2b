package me.PM2.AdvancedCrates.animations.knight;

import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.entity.Player;

public class KnightCrate {
    final Crate crate;
    final Player player;
    final List<Reward> rewards;

    public KnightCrate(Crate crate, Player player) {
        this.crate = crate;
        this.player = player;
        this.rewards = crate.getRandomRewards(player);
        new KnightCrate$3(this).runTask(MonthlyCrate.getInstance());
    }
}
