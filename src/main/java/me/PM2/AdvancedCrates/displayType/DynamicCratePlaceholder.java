/*
 * Base type for crate display placeholders, each holding the owning plugin. Subclasses spawn and
 * despawn a marker at a location, report a name, accept a type from configuration text and shift a
 * location by their height. A static state integer shared by all subclasses steers their
 * branching. The static initializer makes it nonzero, so getStateCode returns 0 from class load
 * until something sets the state back to 0.
 */
package me.PM2.AdvancedCrates.displayType;

import me.PM2.AdvancedCrates.MonthlyCrate;

import org.bukkit.Location;

public abstract class DynamicCratePlaceholder {
    /**
     * Subclasses pass this as the owner of their scheduled tasks.
     */
    protected final MonthlyCrate plugin;
    // Shared flag consulted by the placeholders' control flow
    private static int state;

    public DynamicCratePlaceholder(MonthlyCrate monthlyCrate) {
        this.plugin = monthlyCrate;
    }

    public abstract void spawn(Location location);

    public abstract void despawn(Location location);

    public abstract String getName();

    public abstract void setType(Object type);

    public abstract void offsetLocation(Location location);

    public abstract String toString();

    public static void setState(int state) {
        DynamicCratePlaceholder.state = state;
    }

    public static int getState() {
        return state;
    }

    // 2 when the state is unset, 0 otherwise
    public static int getStateCode() {
        int currentState = DynamicCratePlaceholder.getState();
        try {
            if (currentState == 0) return 2;
            return 0;
        }
        catch (RuntimeException runtimeException) {
            throw DynamicCratePlaceholder.passThrough(runtimeException);
        }
    }

    // Returns the given exception unchanged so it can be rethrown
    private static RuntimeException passThrough(RuntimeException runtimeException) {
        return runtimeException;
    }

    static {
        if (DynamicCratePlaceholder.getState() == 0) {
            DynamicCratePlaceholder.setState(19);
        }
    }
}
