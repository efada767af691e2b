/*
 * Keeps crates in one mutable set and finds them by name, ignoring case; findCrate returns null
 * when no crate matches.
 */
package me.PM2.AdvancedCrates.cratesHandler;

import java.util.HashSet;

public class CrateHandler {
    private final HashSet<Crate> crates = new HashSet();

    public Crate findCrate(String name) {
        // This is a linear scan; if two names differ only in case, which crate is returned depends
        // on the set's iteration order.
        return this.crates.stream().filter(crate -> crate.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public void addCrate(Crate crate) {
        this.crates.add(crate);
    }

    public void clearCrates() {
        this.crates.clear();
    }

    public HashSet<Crate> getCrates() {
        return this.crates;
    }

    public void removeCrate(Crate crate) {
        this.crates.remove(crate);
    }
}
