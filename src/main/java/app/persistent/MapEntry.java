/*
 * Holds an immutable, serializable key-value pair with null-safe equality on both parts.
 */
package app.persistent;

import java.io.Serializable;

final class MapEntry<K, V> implements Serializable {

    public final K key;

    public final V value;

    public MapEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MapEntry)) return false;

        MapEntry<?, ?> other = (MapEntry<?, ?>) o;
        return
                (key == null ? other.key == null : key.equals(other.key)) &&
                        (value == null ? other.value == null : value.equals(other.value));
    }

    @Override
    public int hashCode() {
        // XOR of both hash codes with null counted as 0, consistent with equals so equal entries
        // hash alike.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
