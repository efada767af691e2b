// Stand-in for the Citizens plug-in's API entry: its NPC registry and trait factory.
package net.citizensnpcs.api;

import net.citizensnpcs.api.npc.NPCRegistry;
import net.citizensnpcs.api.trait.TraitFactory;

public final class CitizensAPI {
    private static final NPCRegistry registry = new NPCRegistry();
    private static final TraitFactory traitFactory = new TraitFactory();

    private CitizensAPI() {
    }

    public static NPCRegistry getNPCRegistry() {
        return registry;
    }

    public static TraitFactory getTraitFactory() {
        return traitFactory;
    }
}
