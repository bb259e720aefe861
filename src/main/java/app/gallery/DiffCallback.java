/*
 * Feeds DiffUtil the old list, read live from adapter.items, and the new result list, so the
 * adapter updates only the rows that differ. Because the old side is read from the adapter, the
 * diff must be computed before adapter.items is replaced.
 */
package app.gallery;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Compares the images the adapter shows with a new result list; two results are the same when their
 * thumbnail, page and image URLs match (ImageMeta.equals).
 */
public final class DiffCallback extends DiffUtil.Callback {
    public final GalleryAdapter adapter;
    public final List newItems;

    public DiffCallback(GalleryAdapter adapter, List newItems) {
        this.adapter = adapter;
        this.newItems = newItems;
    }

    @Override
    public final int getOldListSize() {
        return adapter.items.size();
    }

    @Override
    public final int getNewListSize() {
        return newItems.size();
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is ImageMeta.equals, so a result whose URLs changed counts as removed and
        // inserted rather than moved.
        return adapter.items.get(oldItemPosition).equals(newItems.get(newItemPosition));
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Equal results count as unchanged, so a kept row is never rebound by the diff.
        return areItemsTheSame(oldItemPosition, newItemPosition);
    }
}
