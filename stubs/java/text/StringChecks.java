// Stands in for Kotlin's kotlin.text.StringsKt under the name the code uses.
package text;

import kotlin.text.StringsKt;

public final class StringChecks {
    public static boolean isBlank(String value) {
        return StringsKt.isBlank(value);
    }
}
