// Stands in for Kotlin's kotlin.text.StringsKt under the name the code uses.
package text;

public final class StringsKt {
    public static CharSequence trim(String value) {
        return kotlin.text.StringsKt.trim((CharSequence) value);
    }

    public static boolean isBlank(String value) {
        return kotlin.text.StringsKt.isBlank(value);
    }
}
