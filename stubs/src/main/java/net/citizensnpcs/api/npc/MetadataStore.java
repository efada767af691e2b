// Stand-in for Citizens' NPC metadata: values set under a key.
package net.citizensnpcs.api.npc;

public interface MetadataStore {
    void setPersistent(String key, Object data);
}
