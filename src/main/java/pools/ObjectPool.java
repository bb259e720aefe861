package pools;

/**
 * ConsentManager's pool, under the name ConsentManager uses.
 */
public final class ObjectPool extends util.ObjectPool {
    public ObjectPool(int i) {
        super(i);
    }
}
