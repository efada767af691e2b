/*
 * Maps an entity type to a fixed width and height, kept as a vector with the width on both x and
 * z. NMSHandler adds the height to an entity's feet to place its name tag.
 */
package me.PM2.HologramPackets;

import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class EntityHitbox {
    private final Vector size;

    private EntityHitbox(double width, double height) {
        this.size = new Vector(width, height, width);
    }

    public static EntityHitbox of(Entity entity) {
        switch (entity.getType()) {
            case PLAYER:
                return new EntityHitbox(0.6, 1.8);
            case ARMOR_STAND:
                return new EntityHitbox(0.5, 1.975);
            default:
                // Any type other than player or armour stand gets a 0.25 by 0.25 box.
                return new EntityHitbox(0.25, 0.25);
        }
    }

    public Vector getSize() {
        return this.size;
    }
}
