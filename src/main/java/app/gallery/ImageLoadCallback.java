/*
 * Handles the end of a Glide load for a gallery cell or for the full image viewer. In a gallery
 * cell, a success marks the holder loaded, attaches tap and long-press listeners for the bound
 * item and hides the progress bar, while a failure only hides the bar. In the viewer, a failure
 * retries once with the thumbnail before it gives up.
 */
package app.gallery;

import android.util.Log;
import android.view.View;

import actions.PostedAction;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import twitch.angelandroidapps.tracerlightbox.data.entities.ImageMeta;
import twitch.angelandroidapps.tracerlightbox.data.entities.ImageUri;


/**
 * Load callback with two modes. Kind 0 targets a gallery ImageViewHolder, and extra is its
 * ImageMeta. Any other kind targets an ImageViewerHolder, and extra is the Fragment. Both
 * callbacks return false, so Glide still sets the image, or the error placeholder, on the view.
 */
public final class ImageLoadCallback implements RequestListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ImageLoadCallback(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    public final boolean onLoadFailed(GlideException e, Object model, Target loadTarget, boolean isFirstResource) {
        switch (this.kind) {
            case 0:
                ((ImageViewHolder) this.target).progressBar.setVisibility(8);
                return false;
            default: {
                app.image.ImageViewHolder holder = (app.image.ImageViewHolder) this.target;
                ImageUri thumbnailUri = holder.thumbnailUri;
                if (thumbnailUri != null) {
                    Log.d("Nova: ImageVH", "try to load thumbnail instead. " + thumbnailUri + " (" + e + ")");
                    holder.imageUri = holder.thumbnailUri;
                    // Clearing the thumbnail makes this retry the only one. When the full image
                    // fails, the thumbnail is loaded next; if the thumbnail also fails, this
                    // branch sees null and hides the loading view.
                    holder.thumbnailUri = null;
                    View imageView = holder.imageView;
                    Fragment fragment = (Fragment) this.extra;
                    // Posting runs the retry on the UI thread after this callback has returned,
                    // rather than from inside it.
                    imageView.post(new PostedAction(fragment, 2, holder));
                } else {
                    Log.d("Nova: ImageVH", "Load failed " + e);
                    holder.hideLoading();
                }
                return false;
            }
        }
    }

    public final boolean onResourceReady(Object resource, Object model, Target loadTarget, DataSource dataSource, boolean isFirstResource) {
        switch (this.kind) {
            case 0: {
                ImageViewHolder holder = (ImageViewHolder) this.target;
                // Set before the listeners are attached, because both of them check it on every
                // press.
                holder.loaded = true;
                ImageMeta meta = (ImageMeta) this.extra;
                View imageView = holder.imageView;
                GalleryAdapter adapter = holder.adapter;
                // New listeners replace any left on a recycled view by an earlier item.
                imageView.setOnClickListener(new ImageClickListener(holder, adapter, meta));
                imageView.setOnLongClickListener(new ImageLongClickListener(holder, adapter, meta));
                holder.progressBar.setVisibility(8);
                return false;
            }
            default:
                ((app.image.ImageViewHolder) this.target).hideLoading();
                return false;
        }
    }
}
