package app.gallery;

import android.util.Log;
import android.view.View;

import actions.PostedAction;

import host.HostFragment;

import loading.LoadError;

import twitch.angelandroidapps.tracerlightbox.data.entities.ImageMeta;
import twitch.angelandroidapps.tracerlightbox.data.entities.ImageUri;


/**
 * Load callback with two modes. Kind 0 targets a gallery ImageViewHolder, and extra is its
 * ImageMeta. Any other kind targets an ImageViewerHolder, and extra is the HostFragment.
 */
public final class ImageLoadCallback {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ImageLoadCallback(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    public final void onLoadFailed(LoadError e) {
        switch (this.kind) {
            case 0:
                ((ImageViewHolder) this.target).progressBar.setVisibility(8);
                return;
            default: {
                app.image.ImageViewHolder holder = (app.image.ImageViewHolder) this.target;
                ImageUri thumbnailUri = holder.thumbnailUri;
                // Falls back to the thumbnail only once. Clearing thumbnailUri makes a second
                // failure end in hideLoading instead of retrying again.
                if (thumbnailUri != null) {
                    Log.d("Nova: ImageVH", "try to load thumbnail instead. " + thumbnailUri + " (" + e + ")");
                    holder.imageUri = holder.thumbnailUri;
                    holder.thumbnailUri = null;
                    View imageView = holder.imageView;
                    HostFragment fragment = (HostFragment) this.extra;
                    imageView.post(new PostedAction(fragment, 2, holder));
                } else {
                    Log.d("Nova: ImageVH", "Load failed " + e);
                    holder.hideLoading();
                }
                return;
            }
        }
    }

    public final void onResourceReady(Object resource) {
        switch (this.kind) {
            case 0: {
                ImageViewHolder holder = (ImageViewHolder) this.target;
                // Set before the listeners are attached, because the listeners check it on every
                // click.
                holder.loaded = true;
                ImageMeta meta = (ImageMeta) this.extra;
                View imageView = holder.imageView;
                GalleryAdapter adapter = holder.adapter;
                imageView.setOnClickListener(new ImageClickListener(holder, adapter, meta));
                imageView.setOnLongClickListener(new ImageLongClickListener(holder, adapter, meta));
                holder.progressBar.setVisibility(8);
                return;
            }
            default:
                ((app.image.ImageViewHolder) this.target).hideLoading();
                return;
        }
    }
}
