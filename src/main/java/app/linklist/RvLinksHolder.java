package app.linklist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import actions.ClickAction;

import animation.FadeAnimations;

import app.gallery.GalleryAdapter;
import app.menu.ActionTask;
import app.menu.MainFragmentObserver;

import twitch.angelandroidapps.tracerlightbox.R;

import ui.LinkActionHandler;

/**
 * rvLinksVH: the card with the list of links found on the current page (mcv_rv_links). ActionTask 8
 * fills z and fades w in; the close icon runs ActionTask 9, which calls m().
 */
public final class RvLinksHolder {
    /** The mcv_rv_links card. */
    public final View w;
    /** GalleryAdapter in link mode, shown in rv_links. */
    public final GalleryAdapter z;
    /** tv_rv_link: the page the links come from. */
    public final TextView linkTextView;

    public RvLinksHolder(View mcvRvLinks, MainFragmentObserver onLinkClick, MainFragmentObserver onLinkLongClick, ActionTask onClose) {
        this.w = mcvRvLinks;
        this.z = new GalleryAdapter(new LinkActionHandler(onLinkClick), new LinkActionHandler(onLinkLongClick));
        this.linkTextView = (TextView) mcvRvLinks.findViewById(R.id.tv_rv_link);
        ((RecyclerView) mcvRvLinks.findViewById(R.id.rv_links)).setAdapter(z);
        mcvRvLinks.findViewById(R.id.iv_close_links).setOnClickListener(new ClickAction(this, 5, onClose));
    }

    /** Hides the list. */
    public final void m() {
        FadeAnimations.fadeOut(w);
    }

    /** Called on every lock change: the list is closed either way. */
    public final void setFormsEnabled() {
        m();
    }
}
