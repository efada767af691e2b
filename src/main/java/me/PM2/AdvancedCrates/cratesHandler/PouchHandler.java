/*
 * Holds pouches in one mutable set and looks them up by name, ignoring case, with null for no
 * match; getPouches hands out the live set itself, so callers' edits change it.
 */
package me.PM2.AdvancedCrates.cratesHandler;

import java.util.HashSet;

public class PouchHandler {
    private final HashSet<Pouch> pouches = new HashSet();

    public Pouch findPouch(String name) {
        return this.pouches.stream().filter(pouch -> pouch.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public void addPouch(Pouch pouch) {
        this.pouches.add(pouch);
    }

    public void clearPouches() {
        this.pouches.clear();
    }

    public HashSet<Pouch> getPouches() {
        return this.pouches;
    }
}
