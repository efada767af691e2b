// Stand-in for Citizens' TraitFactory: takes the trait classes plug-ins register.
package net.citizensnpcs.api.trait;

public interface TraitFactory {
    void registerTrait(TraitInfo info);
}
