/*
 * Watches the image strip's scroll events and triggers the holder's load-more task; the request
 * state lives in RvImageHolder, which this listener reads and marks as loading.
 */
package app.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks rvImageVH for the next page when the image strip cannot scroll further toward its end. It
 * asks once per list update (RvImageHolder.listUpdated() re-arms it) and only while
 * RvImageHolder.hasNextPage says there is a next page.
 */
public final class LoadMoreListener extends RecyclerView.OnScrollListener {
    public final RvImageHolder holder;

    public LoadMoreListener(RvImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // RecyclerView also calls onScrolled after a layout, so a list too short to scroll asks
        // for the next page right after it is shown; an empty list never asks.
        // canScrollHorizontally(1) is false once the strip's end is reached.
        if (holder.hasNextPage && !holder.loadingMore && holder.adapter.getItemCount() > 0 && !recyclerView.canScrollHorizontally(1)) {
            // Set before invoking so further scroll events during the request are ignored until
            // listUpdated clears it.
            holder.loadingMore = true;
            // 0 is View.VISIBLE; MainViewObserver hides the bar when the page arrives.
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.onLoadMore.invoke();
        }
    }
}
