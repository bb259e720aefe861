/*
 * Feeds every touch on its view into a GestureDetector whose SwipeGestureListener reaches back to
 * host through owner, turning flings into slides and taps into lock-tap calls.
 */
package app.image;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;


import kotlin.jvm.internal.Intrinsics;

public final class GestureTouchListener implements View.OnTouchListener {
    public final LockViewHolder host;
    public final GestureDetector detector;

    public GestureTouchListener(LockViewHolder host, Context context) {
        this.host = host;
        this.detector = new GestureDetector(context, new SwipeGestureListener(this));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(event, "event");
        // Because onDown returns true, the down event is consumed here and the rest of the gesture
        // keeps arriving at this view.
        return this.detector.onTouchEvent(event);
    }
}
