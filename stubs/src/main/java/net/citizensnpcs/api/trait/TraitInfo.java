// Stand-in for Citizens' TraitInfo: a trait class to register.
package net.citizensnpcs.api.trait;

public final class TraitInfo {
    private TraitInfo(Class<? extends Trait> traitClass) {
    }

    public static TraitInfo create(Class<? extends Trait> traitClass) {
        return new TraitInfo(traitClass);
    }
}
