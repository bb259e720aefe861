/*
 * Passes a long press on a loaded gallery image to the adapter's long-press handler, with that
 * item's ImageMeta.
 */
package app.gallery;

import android.view.View;

import ui.ImageActionHandler;

import twitch.angelandroidapps.tracerlightbox.data.entities.ImageMeta;

public final class ImageLongClickListener implements View.OnLongClickListener {
    public final ImageViewHolder holder;
    public final GalleryAdapter adapter;
    public final ImageMeta meta;

    public ImageLongClickListener(ImageViewHolder holder, GalleryAdapter adapter, ImageMeta meta) {
        this.holder = holder;
        this.adapter = adapter;
        this.meta = meta;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (holder.loaded) {
            ((ImageActionHandler) adapter.longClickListener).invoke(meta);
        }
        // The press is not consumed, so Android also delivers a click when the finger lifts, and
        // the tap listener runs too.
        return false;
    }
}
