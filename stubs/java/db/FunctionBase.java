// Stands in for Kotlin's lambda base class (kotlin.jvm.internal.Lambda).
package db;

public abstract class FunctionBase extends kotlin.jvm.internal.Lambda<Object> {
    public FunctionBase(int arity) {
        super(arity);
    }
}
