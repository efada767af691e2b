// Stand-in for Bukkit's FireworkEffect: one burst of a firework.
package org.bukkit;

public final class FireworkEffect {
}
