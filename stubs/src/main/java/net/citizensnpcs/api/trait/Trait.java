// Stand-in for Citizens' Trait: a named piece of NPC behaviour.
package net.citizensnpcs.api.trait;

public abstract class Trait {
    protected Trait(String name) {
    }
}
