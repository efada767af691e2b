// Stand-in for Citizens' SkinnableEntity: a player NPC whose skin is taken from a player name.
package net.citizensnpcs.npc.skin;

public interface SkinnableEntity {
    void setSkinName(String name);
}
