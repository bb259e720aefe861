// Stands in for Kotlin's Function1 under the name the code uses.
package cb;

public interface OneArgFunction extends functions.OneArgFunction {
}
