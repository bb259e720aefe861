// Stands in for Kotlin's kotlin.collections.EmptyList: v is its instance.
package qa;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class o_2 {
    public static final List v = CollectionsKt.emptyList();
}
