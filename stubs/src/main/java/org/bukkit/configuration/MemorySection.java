// Stand-in for Bukkit's MemorySection: values in nested maps, addressed by dot-separated paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : this.map.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof MemorySection) {
                for (String sub : ((MemorySection) entry.getValue()).getKeys(true)) {
                    keys.add(entry.getKey() + "." + sub);
                }
            }
        }
        return keys;
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public boolean isSet(String path) {
        return get(path) != null;
    }

    @Override
    public Object get(String path) {
        return get(path, null);
    }

    @Override
    public Object get(String path, Object def) {
        if (path.isEmpty()) {
            return this;
        }
        int dot = path.indexOf('.');
        if (dot < 0) {
            return this.map.getOrDefault(path, def);
        }
        Object child = this.map.get(path.substring(0, dot));
        return child instanceof MemorySection ? ((MemorySection) child).get(path.substring(dot + 1), def) : def;
    }

    @Override
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            String head = path.substring(0, dot);
            Object child = this.map.get(head);
            if (!(child instanceof MemorySection)) {
                if (value == null) {
                    return;
                }
                child = createSection(head);
            }
            ((MemorySection) child).set(path.substring(dot + 1), value);
        } else if (value == null) {
            this.map.remove(path);
        } else if (value instanceof Map) {
            MemorySection section = (MemorySection) createSection(path);
            ((Map<?, ?>) value).forEach((k, v) -> section.set(String.valueOf(k), v));
        } else {
            this.map.put(path, value);
        }
    }

    @Override
    public String getString(String path) {
        return getString(path, null);
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path);
        // A section yields def here, whereas Bukkit returns the section's toString for any
        // non-null value.
        return value == null || value instanceof MemorySection ? def : value.toString();
    }

    @Override
    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    @Override
    public long getLong(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    @Override
    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                // Every non-null element is kept as its toString, while Bukkit keeps only strings
                // and primitive wrappers and skips nested lists or maps.
                if (element != null) {
                    list.add(element.toString());
                }
            }
        }
        return list;
    }

    @Override
    public boolean isConfigurationSection(String path) {
        return get(path) instanceof MemorySection;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof MemorySection ? (ConfigurationSection) value : null;
    }

    @Override
    public ConfigurationSection createSection(String path) {
        int dot = path.lastIndexOf('.');
        MemorySection section = new MemorySection();
        if (dot < 0) {
            this.map.put(path, section);
        } else {
            MemorySection parent = (MemorySection) getConfigurationSection(path.substring(0, dot));
            (parent == null ? (MemorySection) createSection(path.substring(0, dot)) : parent).map.put(path.substring(dot + 1), section);
        }
        return section;
    }

    protected Map<String, Object> toMap() {
        Map<String, Object> out = new LinkedHashMap<>();
        this.map.forEach((k, v) -> out.put(k, v instanceof MemorySection ? ((MemorySection) v).toMap() : v));
        return out;
    }

    @Override
    public int getInt(String path, int def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }
}
