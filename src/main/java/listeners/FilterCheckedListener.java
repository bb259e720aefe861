/*
 * Holds a kind and a target for a RadioGridGroup, which reads the target; the class itself has no
 * methods.
 */
package listeners;

/**
 * The filter grid's checked-change listener: target is the FilterControlsHolder whose dispatcher
 * receives the chosen filter. Kind 0 is the only kind.
 */
public final class FilterCheckedListener implements OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public FilterCheckedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
