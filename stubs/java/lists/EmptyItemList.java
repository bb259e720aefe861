// Stands in for Kotlin's kotlin.collections.EmptyList.
package lists;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyItemList {
    public static final List INSTANCE = CollectionsKt.emptyList();
}
