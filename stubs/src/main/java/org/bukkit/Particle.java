// Stand-in for Bukkit's Particle: the particles an animation can show.
package org.bukkit;

public enum Particle {
    CLOUD, EXPLOSION_LARGE, FIREWORKS_SPARK, FLAME, NOTE, PORTAL, REDSTONE, SPELL_MOB, SPELL_MOB_AMBIENT, SPELL_WITCH;

    public static class DustOptions {
        public DustOptions(Color color, float size) {
        }
    }
}
