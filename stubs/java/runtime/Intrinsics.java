// Stands in for Kotlin's kotlin.jvm.internal.Intrinsics under the name the code uses.
package runtime;

public final class Intrinsics {
    public static void checkNotNullParameter(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }
}
