/*
 * Reports the end of a lockButton slide back to its LockViewHolder. A finished animation and a
 * cancelled one both invoke the holder's onSideChanged observer with the visible flag fixed at
 * construction, so the observer hears the target state even when another slide interrupts this
 * one.
 */
package app.image;

import android.animation.Animator;


import kotlin.jvm.internal.Intrinsics;
import app.menu.MainFragmentObserver;

public final class FabAnimatorListener implements Animator.AnimatorListener {

    public final LockViewHolder host;
    /**
     * The side state this slide moves to, passed unchanged to onSideChanged.
     */
    public final boolean visible;

    public FabAnimatorListener(LockViewHolder host, boolean visible) {
        this.host = host;
        this.visible = visible;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        System.out.print((Object) "    onAnimationCancel()");
        ((MainFragmentObserver) this.host.onSideChanged).invoke(Boolean.valueOf(this.visible));
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        System.out.print((Object) "    onAnimationEnd()");
        ((MainFragmentObserver) this.host.onSideChanged).invoke(Boolean.valueOf(this.visible));
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        System.out.print((Object) "    onAnimationStart()");
    }
}
