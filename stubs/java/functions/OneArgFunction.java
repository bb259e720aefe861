// Stands in for Kotlin's Function1 under the name the code uses.
package functions;

public interface OneArgFunction extends kotlin.jvm.functions.Function1<Object, Object> {
}
