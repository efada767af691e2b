// Stand-in for Bukkit's Particle: the particles an animation can show.
package org.bukkit;

public enum Particle {
    CLOUD, EXPLOSION_LARGE, FIREWORKS_SPARK, FLAME, PORTAL, SPELL_WITCH
}
