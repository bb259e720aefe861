// Stands in for Kotlin's CharSequence.isEmpty() under the name the code uses.
package jb;

public final class ListUtils {
    public static boolean isEmpty(String value) {
        return value.length() == 0;
    }
}
