/*
 * Static helpers that animate a view's alpha through its ViewPropertyAnimator and set its
 * visibility to match. Every entry point cancels the view's current animation first, so fades on
 * the same view never overlap and the instant show and hide stop a running fade.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades for the viewer's views. A fade-in makes the view VISIBLE and brings its alpha to 1; a
 * fade-out brings it to 0 and then makes it GONE. A new fade cancels the running one, so a
 * cancelled fade-out never hides the view afterwards. show/hide switch at once.
 */
public final class FadeAnimations {
    /**
     * Fade length in milliseconds for panels; icons use the shorter ICON_DURATION.
     */
    public static final long DURATION = 300L;
    public static final long ICON_DURATION = 200L;

    private FadeAnimations() {
    }

    public static void fadeIn(View view) {
        fade(view, true, DURATION);
    }

    public static void fadeOut(View view) {
        fade(view, false, DURATION);
    }

    public static void fadeInIcon(View view) {
        fade(view, true, ICON_DURATION);
    }

    public static void fadeOutIcon(View view) {
        fade(view, false, ICON_DURATION);
    }

    public static void show(View view) {
        view.animate().cancel();
        // Alpha is reset because an earlier fade-out may have left it at 0.
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the view VISIBLE at full alpha and returns a fade from 0 for the caller to start; left
     * unstarted, the view simply shows.
     */
    public static Animator fadeInAnimator(View view) {
        show(view);
        // The animator sets alpha to 0 only when started; until then the view stays at alpha 1
        // from show.
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(DURATION);
    }

    public static void hide(View view) {
        view.animate().cancel();
        // Alpha is left as it is; the next fadeIn resets it to 0 because the view is no longer
        // VISIBLE.
        view.setVisibility(View.GONE);
    }

    public static void fade(final View view, boolean in, long duration) {
        view.animate().cancel();
        if (in) {
            // A view that is already VISIBLE fades up from its current alpha, so a fade-in during
            // a fade-out reverses it without a jump.
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(1f).setDuration(duration).start();
        } else if (view.getVisibility() == View.VISIBLE) {
            view.animate().alpha(0f).setDuration(duration).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            }).start();
        }
    }
}
