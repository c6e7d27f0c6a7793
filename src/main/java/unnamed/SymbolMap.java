/*
 * The Builder collects entries in a LinkedHashMap, and build copies them into an unmodifiable map;
 * AbstractMap answers every query through entrySet.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A read-only map that keeps the order its entries were put in.
 */
public final class SymbolMap<K, V> extends AbstractMap<K, V> {

    private final Map<K, V> entries;

    private SymbolMap(Map<K, V> entries) {
        // Copying detaches the map from the builder, so later put calls leave maps already built
        // unchanged.
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    public static <K, V> Builder<K, V> builder() {
        return new Builder<>();
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return entries.entrySet();
    }

    public static final class Builder<K, V> {

        private final Map<K, V> entries = new LinkedHashMap<>();

        public Builder<K, V> put(K key, V value) {
            // A repeated key replaces its value but keeps its first position.
            entries.put(key, value);
            return this;
        }

        public SymbolMap<K, V> build() {
            return new SymbolMap<>(entries);
        }
    }
}
