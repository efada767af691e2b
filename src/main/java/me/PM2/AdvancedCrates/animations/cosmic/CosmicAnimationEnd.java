package me.PM2.AdvancedCrates.animations.cosmic;

public class CosmicAnimationEnd {
}
