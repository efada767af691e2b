package me.PM2.AdvancedCrates.particles;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

public enum ParticleEffect {
    CLOUD, EXPLOSION_LARGE, FIREWORKS_SPARK, FLAME, NOTE, PORTAL, SPELL_MOB, SPELL_MOB_AMBIENT, SPELL_WITCH;

    // Shows the particle to one player through the server's own particles.
    public void display(MonthlyCrate plugin, Player player, Location location, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
        player.spawnParticle(Particle.valueOf(this.name()), location, amount, offsetX, offsetY, offsetZ, speed);
    }
}
