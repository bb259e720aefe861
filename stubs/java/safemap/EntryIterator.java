// Stands in for the ascending iterator of androidx.arch.core's SafeIterableMap.
package safemap;

import java.util.Iterator;
import java.util.Map;

/**
 * Follows next links until null, so entries appended during iteration are visited, unlike
 * SafeIterableMap's iterator, which stops at the end entry it held when made.
 */
public final class EntryIterator implements Iterator<Map.Entry<Object, Object>> {
    public MapEntry nextEntry;

    public EntryIterator(MapEntry start) {
        this.nextEntry = start;
    }

    @Override
    public boolean hasNext() {
        return nextEntry != null;
    }

    @Override
    public Map.Entry<Object, Object> next() {
        MapEntry entry = nextEntry;
        nextEntry = entry.next;
        return entry;
    }
}
