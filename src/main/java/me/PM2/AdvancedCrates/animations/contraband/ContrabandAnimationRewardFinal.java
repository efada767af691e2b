package me.PM2.AdvancedCrates.animations.contraband;

public class ContrabandAnimationRewardFinal {
}
