// Stands in for androidx.arch.core's SafeIterableMap: a linked list of entries in insertion order.
package safemap;

import java.util.Iterator;
import java.util.Map;

public final class LinkedSafeMap implements Iterable<Map.Entry<Object, Object>> {
    public MapEntry start;
    public MapEntry end;
    public int size;

    public MapEntry getEntry(Object key) {
        for (MapEntry entry = start; entry != null; entry = entry.next) {
            if (entry.key.equals(key)) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public Iterator<Map.Entry<Object, Object>> iterator() {
        return new EntryIterator(start);
    }
}
