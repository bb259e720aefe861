package app.linklist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import animation.FadeAnimations;

/**
 * linksVH: the card at the top that shows the current page link (mcv_links) with its two icons.
 * MainFragment fills the fields and wires the listeners.
 */
public final class LinksCardHolder {
    /** The mcv_links card. */
    public View w;
    /** The current link; "" when there is none. */
    public String x;
    /** tv_link. */
    public TextView y;
    /** iv_prev_link. */
    public ImageView z;
    /** iv_show_links. */
    public ImageView A;
    /** Locked: the card stays hidden while the screen is locked. */
    public boolean v;

    /**
     * Shows the card when the screen is not locked and there is a link, and hides it otherwise.
     */
    public final void d() {
        if (!v && x.length() > 0) {
            FadeAnimations.fadeIn(w);
        } else {
            FadeAnimations.fadeOut(w);
        }
    }
}
