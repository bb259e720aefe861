// Stands in for Kotlin's kotlin.collections.EmptyList.
package lists;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ImageLists {
    public static final List EMPTY = CollectionsKt.emptyList();
}
