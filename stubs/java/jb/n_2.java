// Stands in for Kotlin's kotlin.text.StringsKt: E() is startsWith.
package jb;

import kotlin.text.StringsKt;

public final class n_2 {
    public static boolean E(String value, String prefix) {
        return StringsKt.startsWith(value, prefix, false);
    }
}
