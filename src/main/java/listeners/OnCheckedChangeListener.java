package listeners;

/**
 * The listener a RadioGridGroup notifies of a new checked id. The group reads the chosen filter's
 * holder from it (listeners.FilterCheckedListener.target), so it declares no method of its own.
 */
public interface OnCheckedChangeListener {
}
