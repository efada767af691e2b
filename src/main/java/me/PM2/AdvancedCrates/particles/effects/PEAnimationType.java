/*
 * An enum with no constants; fromEffect returns whatever type the effect reports.
 */
package me.PM2.AdvancedCrates.particles.effects;

public enum PEAnimationType {
    ;

    public static PEAnimationType fromEffect(ParticleAnimationEffect effect) {
        return effect.getType();
    }
}
