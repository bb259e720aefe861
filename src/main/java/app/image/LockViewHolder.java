package app.image;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.menu.MainFragmentObserver;

import twitch.angelandroidapps.tracerlightbox.R;

/**
 * The lock buttons (lockVH). g (fab_lock) shows while unlocked: a tap locks, a horizontal fling
 * moves it to the other side. f (fab_unlock) shows while locked: a click unlocks.
 */
public final class LockViewHolder implements View.OnClickListener {
    /** locked */
    public boolean a;
    /** invoked with TRUE on a single tap of the lock button, FALSE from the unlock button */
    public final MainFragmentObserver b;
    /** invoked with the new side (true = left) once a slide ends */
    public final MainFragmentObserver c;
    public final FloatingActionButton f;
    public final FloatingActionButton g;

    public LockViewHolder(View fragmentRoot, MainFragmentObserver onLockTap, MainFragmentObserver onSideChanged) {
        this.b = onLockTap;
        this.c = onSideChanged;
        this.f = (FloatingActionButton) fragmentRoot.findViewById(R.id.fab_unlock);
        this.g = (FloatingActionButton) fragmentRoot.findViewById(R.id.fab_lock);
        this.f.setOnClickListener(this);
        // Touches on g go to the gesture listener; its click listener serves accessibility clicks.
        this.g.setOnClickListener(this);
        this.g.setOnTouchListener(new GestureTouchListener(this, fragmentRoot.getContext()));
    }

    /** The lock button locks (TRUE), the unlock button unlocks (FALSE). */
    @Override
    public final void onClick(View view) {
        this.b.invoke(view == this.g);
    }

    /** Shows the button that fits the lock state and hides the other one. */
    public final void b() {
        if (this.a) {
            this.g.hide();
            this.f.show();
        } else {
            this.f.hide();
            this.g.show();
        }
    }

    /**
     * Slides the lock button to the left (true) or right edge of its parent, keeping its margins.
     * The new side is reported through c when the slide ends.
     */
    public static void a(LockViewHolder holder, boolean left) {
        FloatingActionButton fab = holder.g;
        View parent = (View) fab.getParent();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
        int targetLeft = left
                ? parent.getPaddingLeft() + params.leftMargin
                : parent.getWidth() - parent.getPaddingRight() - params.rightMargin - fab.getWidth();
        fab.post(new FabSlideRunnable(holder, targetLeft - fab.getLeft(), left));
    }
}
