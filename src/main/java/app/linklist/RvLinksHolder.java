/*
 * Builds the links-list card from its layout. The constructor looks up the title text and the
 * list, attaches a link-mode GalleryAdapter and wires the close icon. Other code then fills the
 * adapter, and hide() fades the card out.
 */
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
 * fills adapter and fades card in; the close icon runs ActionTask 9, which calls hide().
 */
public final class RvLinksHolder {
    /** The mcv_rv_links card. */
    public final View card;
    /** GalleryAdapter in link mode, shown in rv_links. */
    public final GalleryAdapter adapter;
    /** tv_rv_link: the page the links come from. */
    public final TextView linkTextView;

    public RvLinksHolder(View mcvRvLinks, MainFragmentObserver onLinkClick, MainFragmentObserver onLinkLongClick, ActionTask onClose) {
        this.card = mcvRvLinks;
        // Clicks and long clicks on a link are each wrapped in a LinkActionHandler around the
        // matching observer.
        this.adapter = new GalleryAdapter(new LinkActionHandler(onLinkClick), new LinkActionHandler(onLinkLongClick));
        this.linkTextView = (TextView) mcvRvLinks.findViewById(R.id.tv_rv_link);
        ((RecyclerView) mcvRvLinks.findViewById(R.id.rv_links)).setAdapter(adapter);
        // The close icon runs onClose through a kind-5 ClickAction that holds this holder.
        mcvRvLinks.findViewById(R.id.iv_close_links).setOnClickListener(new ClickAction(this, 5, onClose));
    }

    /** Hides the list. */
    public final void hide() {
        FadeAnimations.fadeOut(card);
    }

    /** Called on every lock change: the list is closed either way. */
    public final void setFormsEnabled() {
        // Any lock change, on or off, fades the list out.
        hide();
    }
}
