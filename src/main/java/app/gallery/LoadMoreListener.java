package app.gallery;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.ci0;

/**
 * Asks rvImageVH for the next page when the image strip cannot scroll further toward its end. It
 * asks once per list update (ci0.a() re-arms it) and only while ci0.v says there is a next page.
 */
public final class LoadMoreListener extends RecyclerView.OnScrollListener {
    public final ci0 holder;

    public LoadMoreListener(ci0 holder) {
        this.holder = holder;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (holder.v && !holder.loadingMore && holder.A.getItemCount() > 0 && !recyclerView.canScrollHorizontally(1)) {
            holder.loadingMore = true;
            // 0 is View.VISIBLE; MainViewObserver hides the bar when the page arrives.
            holder.x.setVisibility(0);
            holder.onLoadMore.invoke();
        }
    }
}
