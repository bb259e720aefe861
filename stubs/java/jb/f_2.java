// Stands in for Kotlin's kotlin.text.StringsKt: M() is isBlank.
package jb;

import kotlin.text.StringsKt;

public final class f_2 {
    public static boolean M(String value) {
        return StringsKt.isBlank(value);
    }
}
