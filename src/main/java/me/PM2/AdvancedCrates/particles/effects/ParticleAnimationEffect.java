/*
 * Base type for particle animation effects, each of which reports its animation type.
 */
package me.PM2.AdvancedCrates.particles.effects;

public abstract class ParticleAnimationEffect {
    public abstract PEAnimationType getType();
}
