package consent;

import listeners.OnCheckedChangeListener;

/**
 * The filter grid's checked-change listener: target is the colour-filter holder (fj0) whose
 * dispatcher receives the chosen filter. Kind 0 is the only kind.
 */
public final class ConsentDismissListener implements OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public ConsentDismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
