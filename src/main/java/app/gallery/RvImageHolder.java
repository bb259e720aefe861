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
 * the strip to its end asks for the next page, once per list update, while v says there is one.
 */
public final class RvImageHolder {
    /** The layout_rv_image view; faded out while locked. */
    public final View w;
    /** progress_bar_bottom: shown while a page is loading. */
    public final ProgressBar x;
    /** GalleryAdapter in image mode, shown in rv_image. */
    public final GalleryAdapter A;
    /** Runs ActionTask 10: load the next page. */
    public final ActionTask onLoadMore;
    /** There is a next page; MainViewObserver sets it on every list update. */
    public boolean v;
    /** The next page was asked for since the last list update. */
    public boolean loadingMore;

    public RvImageHolder(View layoutRvImage, ProgressBar progressBottom, ActionTask onLoadMore, MainFragmentObserver onImageClick, MainFragmentObserver onImageLongClick) {
        this.w = layoutRvImage;
        this.x = progressBottom;
        this.onLoadMore = onLoadMore;
        this.A = new GalleryAdapter(new ImageActionHandler(onImageClick), new ImageActionHandler(onImageLongClick));
        RecyclerView recyclerView = (RecyclerView) layoutRvImage.findViewById(R.id.rv_image);
        recyclerView.setAdapter(A);
        recyclerView.addOnScrollListener(new LoadMoreListener(this));
    }

    /** End of a list update: the end of the new list may ask for the next page again. */
    public final void a() {
        loadingMore = false;
    }
}
