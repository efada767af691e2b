// Stand-in for Citizens' NPC metadata: values by key.
package net.citizensnpcs.api.npc;

import java.util.HashMap;
import java.util.Map;

public class MetadataStore {
    private final Map<String, Object> values = new HashMap<>();

    public void setPersistent(String key, Object value) {
        this.values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) this.values.get(key);
    }
}
