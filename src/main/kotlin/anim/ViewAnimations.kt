/*
 * View extension functions that first cancel the view's running ViewPropertyAnimator, so the
 * latest call always decides the outcome. Each animation lasts 300 ms; the pulse in shrink is two
 * halves of 150 ms.
 */
package anim

import android.view.View

/**
 * View animations of the main screen. A new animation cancels the running one, and the end
 * actions (hiding the view) only run when an animation ends normally.
 */
private const val DURATION = 300L

/** Makes the view VISIBLE and fades its alpha to 1. */
fun View.fadeIn() {
    animate().cancel()
    // Only a hidden view starts from transparent; a view caught mid fade-out fades up from its
    // current alpha, for example from 0.4 to 1.
    if (visibility != View.VISIBLE) {
        alpha = 0F
        visibility = View.VISIBLE
    }
    animate().alpha(1F).setDuration(DURATION).start()
}

/** Fades the alpha to 0, then makes the view GONE. */
fun View.fadeOut() {
    animate().cancel()
    // A GONE or INVISIBLE view is left as it is, with no animation and no change of visibility.
    if (visibility != View.VISIBLE) return
    animate().alpha(0F).setDuration(DURATION).withEndAction { visibility = View.GONE }.start()
}

/** Makes the view VISIBLE and scales it back to full size. */
fun View.scaleIn() {
    animate().cancel()
    if (visibility != View.VISIBLE) {
        scaleX = 0F
        scaleY = 0F
        visibility = View.VISIBLE
    }
    animate().scaleX(1F).scaleY(1F).setDuration(DURATION).start()
}

/** Scales the view to nothing, then makes it GONE. */
fun View.scaleOut() {
    animate().cancel()
    if (visibility != View.VISIBLE) return
    animate().scaleX(0F).scaleY(0F).setDuration(DURATION).withEndAction { visibility = View.GONE }.start()
}

/**
 * Makes the view VISIBLE and plays a short shrink-and-return pulse, which marks it as ready (the
 * previous-link and show-links icons once there is something to show).
 */
fun View.shrink() {
    animate().cancel()
    visibility = View.VISIBLE
    // Alpha and scale are reset first, so the pulse starts from full size even after an
    // interrupted fade or scale.
    alpha = 1F
    scaleX = 1F
    scaleY = 1F
    animate().scaleX(0.6F).scaleY(0.6F).setDuration(DURATION / 2)
        .withEndAction { animate().scaleX(1F).scaleY(1F).setDuration(DURATION / 2).start() }.start()
}

/** Moves the view up, out past the top of its parent. */
fun View.slideUp() {
    animate().cancel()
    // bottom is the view's lower edge in its parent, so moving by -bottom puts it just above the
    // parent's top: a view laid out from 0 to 120 ends at -120 to 0.
    animate().translationY(-bottom.toFloat()).setDuration(DURATION).start()
}

/** Moves the view back down into its place. */
fun View.slideDown() {
    animate().cancel()
    // A translation of 0 restores the laid-out position, however far slideUp moved the view.
    animate().translationY(0F).setDuration(DURATION).start()
}
