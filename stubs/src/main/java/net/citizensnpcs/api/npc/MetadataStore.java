// Stand-in for Citizens' NPC metadata: values only taken.
package net.citizensnpcs.api.npc;

public class MetadataStore {
    public void setPersistent(String key, Object value) {
    }
}
