// Stands in for Kotlin's String contains/endsWith (kotlin.text.StringsKt) under the name the code uses.
package text;

public final class StringMatching {
    public static boolean contains(CharSequence text, CharSequence other) {
        return kotlin.text.StringsKt.contains(text, other, false);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return kotlin.text.StringsKt.endsWith(text, suffix, ignoreCase);
    }
}
