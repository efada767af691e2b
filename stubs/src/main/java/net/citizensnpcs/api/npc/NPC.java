// Stand-in for a Citizens NPC: a name, an entity type, its traits and data, and the entity while spawned.
package net.citizensnpcs.api.npc;

import java.util.ArrayList;
import java.util.List;

import net.citizensnpcs.api.trait.Trait;
import net.citizensnpcs.npc.skin.SkinnableEntity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_19_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R2.entity.CraftLivingEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class NPC {
    private final NPCRegistry registry;
    private final EntityType type;
    private final String name;
    private final MetadataStore data = new MetadataStore();
    private final List<Trait> traits = new ArrayList<>();
    private NPCEntity entity;

    NPC(NPCRegistry registry, EntityType type, String name) {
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

    public MetadataStore data() {
        return this.data;
    }

    public void addTrait(Trait trait) {
        this.traits.add(trait);
    }

    public boolean hasTrait(Class<? extends Trait> type) {
        return this.traits.stream().anyMatch(type::isInstance);
    }

    public <T extends Trait> T getTrait(Class<T> type) {
        return this.traits.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    public boolean spawn(Location location) {
        if (this.entity != null) {
            return false;
        }
        CraftWorld world = (CraftWorld) location.getWorld();
        this.entity = new NPCEntity(world, location, this.type);
        this.entity.setCustomName(this.name);
        return true;
    }

    public boolean isSpawned() {
        return this.entity != null;
    }

    public Entity getEntity() {
        return this.entity;
    }

    public void destroy() {
        if (this.entity != null) {
            this.entity.remove();
            this.entity = null;
        }
        this.registry.deregister(this);
    }
}
