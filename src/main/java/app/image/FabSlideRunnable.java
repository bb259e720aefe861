/*
 * Slides the holder's lockButton horizontally to targetX over one second with a fast-out-slow-in
 * curve, attaching a FabAnimatorListener that reports the visible flag when the slide stops.
 */
package app.image;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class FabSlideRunnable implements Runnable {

    public final LockViewHolder fab;
    public final float targetX;
    public final boolean visible;

    public FabSlideRunnable(LockViewHolder fab, float targetX, boolean visible) {
        this.fab = fab;
        this.targetX = targetX;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // translationX is an offset from the button's layout position, so a targetX of 0 brings it
        // back home.
        LockViewHolder fab = this.fab;
        ((FloatingActionButton) fab.lockButton).animate().translationX(this.targetX).setDuration(1000L).setInterpolator(new FastOutSlowInInterpolator()).setListener(new FabAnimatorListener(fab, this.visible)).start();
    }
}
