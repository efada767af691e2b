/*
 * Keeps an in-memory set of location records and looks one up by comparing its summary text,
 * ignoring case. It also holds a static int array, created with four slots when the class loads
 * and replaced by a fresh one during lookup whenever MonthlyCrate reports no state.
 */
package me.PM2.AdvancedCrates.locationHandler;

import java.util.HashSet;

import me.PM2.AdvancedCrates.MonthlyCrate;

public class LocationHandler {

    static {
        if (!(getState() != null)) {
            setState(new int[4]);
        }
    }

    /**
     * LocationConfigInfo has no equals or hashCode of its own, so only the same object counts as a
     * duplicate here.
     */
    private final HashSet<LocationConfigInfo> locations = new HashSet<>();
    private static int[] state;

    public LocationConfigInfo findByName(String name) {
        getState();
        // HashSet order is unspecified, so if several summaries match, which one is returned is
        // not fixed; null means no match.
        LocationConfigInfo found = locations.stream()
                .filter(location -> location.getSummary().equalsIgnoreCase(name))
                .findFirst()
                .orElse(null);
        if (MonthlyCrate.getState() == null) {
            setState(new int[4]);
        }
        return found;
    }

    public void addLocation(LocationConfigInfo info) {
        locations.add(info);
    }

    public void removeLocation(LocationConfigInfo info) {
        locations.remove(info);
    }

    /**
     * Returns the live set, so callers' changes alter this handler's contents.
     */
    public HashSet<LocationConfigInfo> getLocations() {
        return locations;
    }

    public void clearLocations() {
        locations.clear();
    }

    public static void setState(int[] state) {
        LocationHandler.state = state;
    }

    public static int[] getState() {
        return state;
    }
}
