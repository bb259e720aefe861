// Stands in for Kotlin's Function0 under the name the code uses.
package cb;

public interface ZeroArgFunction extends kotlin.jvm.functions.Function0<Object> {
}
