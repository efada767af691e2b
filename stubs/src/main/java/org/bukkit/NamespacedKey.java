// Stand-in for Bukkit's NamespacedKey: a namespace and a key.
package org.bukkit;

public final class NamespacedKey {
    private final String namespace;
    private final String key;

    /**
     * Stores both parts unchecked, unlike Bukkit, which throws IllegalArgumentException for
     * characters its key format forbids.
     */
    public NamespacedKey(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
    }

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey("minecraft", key);
    }

    public String getKey() {
        return this.key;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NamespacedKey && ((NamespacedKey) obj).namespace.equals(this.namespace) && ((NamespacedKey) obj).key.equals(this.key);
    }

    @Override
    public int hashCode() {
        return (this.namespace + ":" + this.key).hashCode();
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.key;
    }
}
