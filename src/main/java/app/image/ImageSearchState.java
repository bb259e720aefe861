/*
 * Mutable state shared by the image search UI: the six callbacks are fixed at construction, while
 * the open flag, menu items, search view, query and image flag are assigned later by their users.
 */
package app.image;

import android.view.MenuItem;

import app.menu.ActionTask;
import app.menu.MainFragmentObserver;

import twitch.angelandroidapps.tracerlightbox.ui.common.ImageSearchView;

public final class ImageSearchState {
    public boolean searchOpen;
    /**
     * Null until assigned, like searchMenuItem and searchView, so readers must check before use.
     */
    public MenuItem refreshMenuItem;
    public MenuItem searchMenuItem;
    public ImageSearchView searchView;
    public final MainFragmentObserver onLoaded;
    public final MainFragmentObserver onError;
    public final ActionTask onShow;
    public final ActionTask onHide;
    public final ActionTask onStart;
    public final ActionTask onStop;
    public String query;
    /** Whether an image is shown; the share and save items show with it. */
    public boolean hasImageUri;

    public ImageSearchState(MainFragmentObserver onLoaded, MainFragmentObserver onError, ActionTask onShow, ActionTask onHide, ActionTask onStart, ActionTask onStop) {
        this.onLoaded = onLoaded;
        this.onError = onError;
        this.onShow = onShow;
        this.onHide = onHide;
        this.onStart = onStart;
        this.onStop = onStop;
        // The query starts empty rather than null, so it can be read before any search is made.
        this.query = "";
    }
}
