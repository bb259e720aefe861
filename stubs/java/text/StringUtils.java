// Stands in for Kotlin's kotlin.text.StringsKt under the name the code uses.
package text;

import kotlin.text.StringsKt;

public final class StringUtils {
    public static boolean startsWith(String value, String prefix) {
        return StringsKt.startsWith(value, prefix, false);
    }

    public static String replace(String value, String oldValue, String newValue) {
        return StringsKt.replace(value, oldValue, newValue, false);
    }
}
