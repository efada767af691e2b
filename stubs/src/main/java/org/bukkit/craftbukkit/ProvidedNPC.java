// Stand-in for the NPCs Citizens creates: a name, an entity type, its traits, and the entity while spawned; data values are only taken.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.List;

import net.citizensnpcs.api.npc.MetadataStore;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.trait.Trait;
import net.citizensnpcs.npc.skin.SkinnableEntity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_19_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R2.entity.CraftLivingEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

final class ProvidedNPC implements NPC {
    private final ProvidedNPCRegistry registry;
    private final EntityType type;
    private final String name;
    private final List<Trait> traits = new ArrayList<>();
    private NPCEntity entity;

    ProvidedNPC(ProvidedNPCRegistry registry, EntityType type, String name) {
        this.registry = registry;
        this.type = type;
        this.name = name;
    }

    static final class NPCEntity extends CraftLivingEntity implements SkinnableEntity {
        NPCEntity(CraftWorld world, Location location, EntityType type) {
            super(world, location, type);
        }

        @Override
        public void setSkinName(String name) {
        }
    }

    @Override
    public MetadataStore data() {
        // Every value given to this store is discarded, whereas Citizens keeps NPC metadata so it
        // can be read back.
        return (key, data) -> {
        };
    }

    @Override
    public void addTrait(Trait trait) {
        // A second trait of the same class is kept beside the first and getTrait returns the
        // earlier one, while Citizens keeps one trait per class.
        this.traits.add(trait);
    }

    @Override
    public boolean hasTrait(Class<? extends Trait> type) {
        return this.traits.stream().anyMatch(type::isInstance);
    }

    @Override
    public <T extends Trait> T getTrait(Class<T> type) {
        return this.traits.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    @Override
    public boolean spawn(Location location) {
        if (this.entity != null) {
            return false;
        }
        this.entity = new NPCEntity((CraftWorld) location.getWorld(), location, this.type);
        this.entity.setCustomName(this.name);
        return true;
    }

    @Override
    public boolean isSpawned() {
        return this.entity != null;
    }

    @Override
    public Entity getEntity() {
        return this.entity;
    }

    @Override
    public void destroy() {
        if (this.entity != null) {
            this.entity.remove();
            this.entity = null;
        }
        this.registry.deregister(this);
    }
}
