package app.gallery;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import loading.LoadError;

/**
 * Hands Glide's callbacks for a gallery tile to its ImageLoadCallback (kind 0). Both return false,
 * so Glide still sets the image, or the error placeholder, on the view.
 */
public final class GalleryLoadListener implements RequestListener<Drawable> {
    public final ImageLoadCallback callback;

    public GalleryLoadListener(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        callback.onLoadFailed(new LoadError(e));
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        callback.onResourceReady(resource);
        return false;
    }
}
