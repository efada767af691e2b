// Stand-in for the Citizens plug-in's API entry: the host's NPC registry, and a trait factory that only takes the trait classes.
package net.citizensnpcs.api;

import net.citizensnpcs.api.npc.NPCRegistry;
import net.citizensnpcs.api.trait.TraitFactory;

import org.bukkit.craftbukkit.ProvidedNPCRegistry;

public final class CitizensAPI {
    private static final NPCRegistry registry = new ProvidedNPCRegistry();
    private static final TraitFactory traitFactory = info -> {
    };

    private CitizensAPI() {
    }

    public static NPCRegistry getNPCRegistry() {
        return registry;
    }

    public static TraitFactory getTraitFactory() {
        return traitFactory;
    }
}
