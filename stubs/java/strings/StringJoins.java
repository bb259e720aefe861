// Stands in for Kotlin's string concatenation (kotlin.jvm.internal.Intrinsics.stringPlus).
package strings;

import kotlin.jvm.internal.Intrinsics;

public final class StringJoins {
    public static String concat(String first, Object second) {
        return Intrinsics.stringPlus(first, second);
    }
}
