// Stands in for Kotlin's kotlin.jvm.internal.Reflection under the name the code uses.
package jvm;

import kotlin.reflect.KClass;

public final class Reflection {
    public static KClass getOrCreateKotlinClass(Class javaClass) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(javaClass);
    }
}
