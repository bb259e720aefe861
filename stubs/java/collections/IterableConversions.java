// Stands in for Kotlin's Iterable.toList() (kotlin.collections.CollectionsKt) under the name the code uses.
package collections;

import java.util.List;

public final class IterableConversions {
    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return kotlin.collections.CollectionsKt.toList(iterable);
    }
}
