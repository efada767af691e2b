// Stand-in for the NPC registry Citizens provides: every NPC created, spawned or not.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.entity.EntityType;

/**
 * Lists every NPC created until deregister removes it; iterator walks a copy, so removing during
 * iteration does not disturb it.
 */
public final class ProvidedNPCRegistry implements NPCRegistry {
    private final List<NPC> npcs = new ArrayList<>();

    @Override
    public NPC createNPC(EntityType type, String name) {
        NPC npc = new ProvidedNPC(this, type, name);
        this.npcs.add(npc);
        return npc;
    }

    void deregister(NPC npc) {
        this.npcs.remove(npc);
    }

    @Override
    public Iterator<NPC> iterator() {
        return new ArrayList<>(this.npcs).iterator();
    }
}
