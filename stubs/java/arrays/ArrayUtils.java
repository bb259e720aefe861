// Stands in for Kotlin's kotlin.collections.CollectionsKt: listOf(vararg).
package arrays;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ArrayUtils {
    public static List listOf(String[] values) {
        return CollectionsKt.listOf(values);
    }
}
