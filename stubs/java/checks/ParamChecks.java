// Stands in for Kotlin's kotlin.jvm.internal.Intrinsics under the name the code uses.
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class ParamChecks {
    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }
}
