// Stand-in for Citizens' Trait: a named piece of NPC behaviour.
package net.citizensnpcs.api.trait;

public abstract class Trait {
    private final String name;

    protected Trait(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}
