/*
 * Holds the views and state of the current-link card; update() fades the card in or out from the
 * lock flag and the link, so callers set those fields first and then call update().
 */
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
    public View card;
    /** The current link; "" when there is none. */
    public String link;
    /** tv_link. */
    public TextView linkView;
    /** iv_prev_link. */
    public ImageView prevLinkIcon;
    /** iv_show_links. */
    public ImageView showLinksIcon;
    /** Locked: the card stays hidden while the screen is locked. */
    public boolean locked;

    /**
     * Shows the card when the screen is not locked and there is a link, and hides it otherwise.
     */
    public final void update() {
        // The link must be non-null here. With locked false and link "x" the card fades in; an
        // empty link or a set lock fades it out.
        if (!locked && link.length() > 0) {
            FadeAnimations.fadeIn(card);
        } else {
            FadeAnimations.fadeOut(card);
        }
    }
}
