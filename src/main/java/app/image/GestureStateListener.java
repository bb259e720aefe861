/*
 * Forwards the zoom level from a GestureController to the holder's host on every state change and,
 * after a reset, the new state's zoom.
 */
package app.image;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.State;

/**
 * Kind 0 reports the image's zoom as a Float to the holder's host whenever the gesture state
 * changes or is reset.
 */
public final class GestureStateListener implements GestureController.OnStateChangeListener {
    public final int kind;
    public final ImageViewHolder holder;

    public GestureStateListener(int kind, ImageViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onStateChanged(State state) {
        // getZoom returns a float, boxed to Float for invoke.
        this.holder.host.invoke(state.getZoom());
    }

    @Override
    public final void onStateReset(State oldState, State newState) {
        this.holder.host.invoke(newState.getZoom());
    }
}
