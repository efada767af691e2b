package me.PM2.AdvancedCrates.animations.airStrike;

import java.util.ArrayList;
import java.util.List;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.cratesHandler.Crate;
import me.PM2.AdvancedCrates.rewards.Reward;

import org.bukkit.entity.Player;

public class AirStrikeAnimation {
    final Crate crate;
    final Player player;
    final List<Reward> rewards = new ArrayList<>();

    public AirStrikeAnimation(Crate crate, Player player) {
        this.crate = crate;
        this.player = player;
        for (int count = 0; count < crate.getRewardAmount(); count++) {
            this.rewards.add(crate.getRandomReward(player));
        }
        new AirStrikeAnimation$4(this).runTask(MonthlyCrate.getInstance());
    }
}
