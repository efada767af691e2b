// Stand-in for Citizens' NPC: a name, an entity type, its traits and data, and the entity while spawned.
package net.citizensnpcs.api.npc;

import net.citizensnpcs.api.trait.Trait;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public interface NPC {
    MetadataStore data();

    void addTrait(Trait trait);

    boolean hasTrait(Class<? extends Trait> trait);

    <T extends Trait> T getTrait(Class<T> trait);

    boolean spawn(Location location);

    boolean isSpawned();

    Entity getEntity();

    void destroy();
}
