// Stands in for the compiler's outlined string templates (StringBuilder appends) under the name the code uses.
package com.google.android.gms.internal.measurement;

public final class j {
    public static String m(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String p(String first, String second, String third) {
        return first + second + third;
    }
}
