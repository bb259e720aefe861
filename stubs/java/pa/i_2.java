// Stands in for kotlin.Unit.
package pa;

public final class i_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
