package me.PM2.AdvancedCrates.animations.contraband;

import me.PM2.AdvancedCrates.ArmorStands;

public class ContrabandAnimationReward {
    ArmorStands armorStands;
}
