// Stands in for the entry of androidx.arch.core's SafeIterableMap, which the code links itself.
package safemap;

import java.util.Map;

/**
 * Keeps Object's identity equals and hashCode, unlike SafeIterableMap's entry, which compares key
 * and value.
 */
public final class MapEntry implements Map.Entry<Object, Object> {
    public final Object key;
    public final Object value;
    public MapEntry next;
    public MapEntry previous;

    public MapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }
}
