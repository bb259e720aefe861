// Stands in for Kotlin's CharSequence.isNotBlank() under the name the code uses.
package text;

import kotlin.text.StringsKt;

public final class ListUtils {
    public static boolean hasText(String value) {
        return !StringsKt.isBlank(value);
    }
}
