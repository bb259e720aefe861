/*
 * Wires the strip's RecyclerView to a GalleryAdapter and a LoadMoreListener and holds the paging
 * flags they share. hasNextPage is set on each list update and listUpdated re-arms the listener;
 * the listener sets loadingMore and shows the progress bar at the end of the strip, and onLoadMore
 * fetches the page whose arrival starts the cycle again.
 */
package app.gallery;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.ActionTask;
import app.menu.MainFragmentObserver;

import twitch.angelandroidapps.tracerlightbox.R;

import ui.ImageActionHandler;

/**
 * rvImageVH: the strip of image results (layout_rv_image) with its bottom progress bar. Scrolling
 * the strip to its end asks for the next page, once per list update, while hasNextPage says there is one.
 */
public final class RvImageHolder {
    /** The layout_rv_image view; faded out while locked. */
    public final View layout;
    /** progress_bar_bottom: shown while a page is loading. */
    public final ProgressBar progressBar;
    /** GalleryAdapter in image mode, shown in rv_image. */
    public final GalleryAdapter adapter;
    /** Runs ActionTask 10: load the next page. */
    public final ActionTask onLoadMore;
    /** There is a next page; MainViewObserver sets it on every list update. */
    public boolean hasNextPage;
    /** The next page was asked for since the last list update. */
    public boolean loadingMore;

    public RvImageHolder(View layoutRvImage, ProgressBar progressBottom, ActionTask onLoadMore, MainFragmentObserver onImageClick, MainFragmentObserver onImageLongClick) {
        this.layout = layoutRvImage;
        this.progressBar = progressBottom;
        this.onLoadMore = onLoadMore;
        // Taps and long presses on results reach the two observers through ImageActionHandler.
        this.adapter = new GalleryAdapter(new ImageActionHandler(onImageClick), new ImageActionHandler(onImageLongClick));
        RecyclerView recyclerView = (RecyclerView) layoutRvImage.findViewById(R.id.rv_image);
        recyclerView.setAdapter(adapter);
        // The listener reads and writes this holder's flags; both start false, so nothing is asked
        // for until hasNextPage is set.
        recyclerView.addOnScrollListener(new LoadMoreListener(this));
    }

    /** End of a list update: the end of the new list may ask for the next page again. */
    public final void listUpdated() {
        loadingMore = false;
    }
}
