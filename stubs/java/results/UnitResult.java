// Stands in for kotlin.Unit where the code stores it under this type.
package results;

public final class UnitResult {
    public static final UnitResult INSTANCE = new UnitResult();

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
