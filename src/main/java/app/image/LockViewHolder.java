/*
 * Connects the fragment's two floating lock buttons to the observers the caller supplies. Clicks
 * on either button go through onClick, touches on the lock button go to GestureTouchListener, and
 * showButtons swaps the buttons according to locked, which this class never sets itself. slideTo
 * computes a horizontal distance and posts FabSlideRunnable to move the lock button.
 */
package app.image;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.menu.MainFragmentObserver;

import twitch.angelandroidapps.tracerlightbox.R;

/**
 * The lock buttons (lockVH). lockButton (fab_lock) shows while unlocked: a tap locks, a horizontal
 * fling moves it to the other side. unlockButton (fab_unlock) shows while locked: a click unlocks.
 */
public final class LockViewHolder implements View.OnClickListener {
    public boolean locked;
    /** invoked with TRUE on a single tap of the lock button, FALSE from the unlock button */
    public final MainFragmentObserver onLockTap;
    /** invoked with the new side (true = left) once a slide ends */
    public final MainFragmentObserver onSideChanged;
    public final FloatingActionButton unlockButton;
    public final FloatingActionButton lockButton;

    public LockViewHolder(View fragmentRoot, MainFragmentObserver onLockTap, MainFragmentObserver onSideChanged) {
        this.onLockTap = onLockTap;
        this.onSideChanged = onSideChanged;
        this.unlockButton = (FloatingActionButton) fragmentRoot.findViewById(R.id.fab_unlock);
        this.lockButton = (FloatingActionButton) fragmentRoot.findViewById(R.id.fab_lock);
        this.unlockButton.setOnClickListener(this);
        // Touches on lockButton go to the gesture listener; its click listener serves accessibility clicks.
        this.lockButton.setOnClickListener(this);
        this.lockButton.setOnTouchListener(new GestureTouchListener(this, fragmentRoot.getContext()));
    }

    /** The lock button locks (TRUE), the unlock button unlocks (FALSE). */
    @Override
    public final void onClick(View view) {
        this.onLockTap.invoke(view == this.lockButton);
    }

    /** Shows the button that fits the lock state and hides the other one. */
    public final void showButtons() {
        if (this.locked) {
            // FloatingActionButton.hide and show animate, so the swap is not instant.
            this.lockButton.hide();
            this.unlockButton.show();
        } else {
            this.unlockButton.hide();
            this.lockButton.show();
        }
    }

    /**
     * Slides the lock button to the left (true) or right edge of its parent, keeping its margins.
     * The new side is reported through onSideChanged when the slide ends.
     */
    public static void slideTo(LockViewHolder holder, boolean left) {
        FloatingActionButton fab = holder.lockButton;
        View parent = (View) fab.getParent();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
        // Target x of the button's left edge in the parent's pixels. Example: parent width 1080,
        // paddings 0, margins 48 and button width 168 give 48 on the left and 1080 - 48 - 168 =
        // 864 on the right.
        int targetLeft = left
                ? parent.getPaddingLeft() + params.leftMargin
                : parent.getWidth() - parent.getPaddingRight() - params.rightMargin - fab.getWidth();
        // The runnable gets the distance, not the target: from 48 to 864 it is 816. It runs later
        // through post, but the widths and left edge are read now, so the views must already be
        // laid out.
        fab.post(new FabSlideRunnable(holder, targetLeft - fab.getLeft(), left));
    }
}
