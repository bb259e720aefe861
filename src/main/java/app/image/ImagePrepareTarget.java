package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import functions.OneArgFunction;
import loading.LoadTarget;

/**
 * Adapts an image load to a single callback: the bitmap on success, null on failure. Clearing only
 * logs and does not invoke the callback.
 */
public final class ImagePrepareTarget extends LoadTarget {
    public final OneArgFunction target;

    public ImagePrepareTarget(OneArgFunction callback) {
        this.target = callback;
    }

    @Override
    public final void onResourceReady(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        Log.d("Lumen: ImageVH", "image prepared.");
        this.target.invoke(bitmap);
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        Log.d("Lumen: ImageVH", "image prepare failed.");
        // Callers treat null as "no bitmap" and report the failure themselves.
        this.target.invoke(null);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        Log.d("Lumen: ImageVH", "- image load cleared.");
    }
}
