// Stand-in for the Citizens plug-in's API entry: its NPC registry.
package net.citizensnpcs.api;

import net.citizensnpcs.api.npc.NPCRegistry;

public final class CitizensAPI {
    private static final NPCRegistry registry = new NPCRegistry();

    private CitizensAPI() {
    }

    public static NPCRegistry getNPCRegistry() {
        return registry;
    }
}
