// Stands in for Kotlin's kotlin.jvm.internal.Ref.IntRef: v is its element.
package db;

public final class l_2 {
    public int v;
}
