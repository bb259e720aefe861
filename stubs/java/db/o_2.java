// Stands in for Kotlin's kotlin.jvm.internal.Reflection: a() is getOrCreateKotlinClass.
package db;

import kotlin.reflect.KClass;

public final class o_2 {
    public static KClass a(Class javaClass) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(javaClass);
    }
}
