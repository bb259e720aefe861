// Stands in for Kotlin's collectionSizeOrDefault(10) (kotlin.collections.CollectionsKt) under the name the code uses.
package collections;

public final class CollectionSizes {
    public static int sizeOrDefault(Iterable<?> iterable) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
