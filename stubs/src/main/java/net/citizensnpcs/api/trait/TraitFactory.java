// Stand-in for Citizens' TraitFactory: the trait classes registered by plug-ins.
package net.citizensnpcs.api.trait;

import java.util.ArrayList;
import java.util.List;

public class TraitFactory {
    private final List<Class<? extends Trait>> registered = new ArrayList<>();

    public void registerTrait(TraitInfo info) {
        this.registered.add(info.getTraitClass());
    }
}
