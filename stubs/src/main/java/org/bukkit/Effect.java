// Stand-in for Bukkit's Effect: the world effects an animation can play on servers without particles.
package org.bukkit;

public enum Effect {
    ENDER_SIGNAL, MOBSPAWNER_FLAMES, SMOKE
}
