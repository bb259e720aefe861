package hd;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * fadeIn makes the view VISIBLE at full alpha and returns the fade from 0 for the caller to
 * start; left unstarted, the view simply shows.
 */
public final class FadeAnimations {
    private FadeAnimations() {
    }

    public static Animator fadeIn(View view) {
        view.animate().cancel();
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(300L);
    }
}
