/*
 * Forwards a tap on a gallery image to the adapter's click handler with that item's ImageMeta, but
 * only once the holder's image has loaded.
 */
package app.gallery;

import android.view.View;

import ui.ImageActionHandler;

import twitch.angelandroidapps.tracerlightbox.data.entities.ImageMeta;

public final class ImageClickListener implements View.OnClickListener {

    public final ImageViewHolder holder;
    public final GalleryAdapter adapter;
    public final ImageMeta meta;

    public ImageClickListener(ImageViewHolder holder, GalleryAdapter adapter, ImageMeta meta) {
        this.holder = holder;
        this.adapter = adapter;
        this.meta = meta;
    }

    @Override
    public final void onClick(View v) {
        // loaded is cleared on each bind and set by ImageLoadCallback, so a recycled cell ignores
        // taps until its new image is showing.
        if (holder.loaded) {
            ((ImageActionHandler) adapter.clickListener).invoke(meta);
        }
    }
}
