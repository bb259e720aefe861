/*
 * Gesture callbacks for the detector in GestureTouchListener, reaching the LockViewHolder through
 * owner.host.
 */
package app.image;

import android.view.GestureDetector;
import android.view.MotionEvent;


import kotlin.jvm.internal.Intrinsics;
import app.menu.MainFragmentObserver;

/**
 * Horizontal flings are forwarded through LockViewHolder.slideTo, and a single tap invokes the host observer with
 * TRUE.
 */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final GestureTouchListener owner;

    public SwipeGestureListener(GestureTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // Returning true lets onTouch consume the down event, so the view keeps receiving the rest
        // of the gesture.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(e2, "e2");
        float x;
        try {
            float y = e2.getY();
            // e1 can be null on newer platform versions; the check then throws, and the catch
            // returns false.
            Intrinsics.checkNotNull(e1);
            float y2 = y - e1.getY();
            x = e2.getX() - e1.getX();
            // A fling counts only when it is mostly horizontal, longer than 100 px and faster than
            // 100 px/s. Example: dx -150, dy 40 and vx -900 pass, and the negative dx calls
            // slideTo with true.
            if (!(Math.abs(x) > Math.abs(y2) && Math.abs(x) > 100.0f && Math.abs(velocityX) > 100.0f)) {
                return false;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            return false;
        }
        try {
            if (x > 0.0f) {
                LockViewHolder.slideTo(this.owner.host, false);
            } else {
                LockViewHolder.slideTo(this.owner.host, true);
            }
            return true;
        } catch (Exception e3) {
            e3.printStackTrace();
            return false;
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        ((MainFragmentObserver) this.owner.host.onLockTap).invoke(Boolean.TRUE);
        // The parent returns false, so the tap is reported as not handled after the observer has
        // run.
        return super.onSingleTapUp(e);
    }
}
