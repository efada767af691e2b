// Stand-in for Citizens' NPC registry: every NPC created, spawned or not.
package net.citizensnpcs.api.npc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.entity.EntityType;

public class NPCRegistry implements Iterable<NPC> {
    private final List<NPC> npcs = new ArrayList<>();

    public NPC createNPC(EntityType type, String name) {
        NPC npc = new NPC(this, type, name);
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
