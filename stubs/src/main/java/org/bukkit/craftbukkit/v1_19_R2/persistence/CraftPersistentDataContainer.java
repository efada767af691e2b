// Stand-in for CraftBukkit's persistent data container: values by key, each readable only as the type it was stored as.
package org.bukkit.craftbukkit.v1_19_R2.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class CraftPersistentDataContainer implements PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new HashMap<>();

    @Override
    public <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type) {
        return type.getComplexType().isInstance(this.values.get(key));
    }

    @Override
    public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
        Object value = this.values.get(key);
        if (value != null && !type.getComplexType().isInstance(value)) {
            throw new IllegalArgumentException("The found tag instance cannot store " + type.getComplexType().getSimpleName());
        }
        // Casts the stored value to the complex type directly; CraftBukkit converts it through the
        // type's fromPrimitive.
        return type.getComplexType().cast(value);
    }
}
