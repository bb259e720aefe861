/*
 * Receives a Glide bitmap load and hands the outcome to one callback: the loaded bitmap on
 * success, or null on failure, so the callback must accept null.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.functions.Function1;

public final class ImagePrepareTarget extends CustomTarget<Bitmap> {
    public final Function1 target;

    public ImagePrepareTarget(Function1 callback) {
        this.target = callback;
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        Log.d("Lumen: ImageVH", "image prepared.");
        this.target.invoke(bitmap);
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        Log.d("Lumen: ImageVH", "image prepare failed.");
        this.target.invoke(null);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        // Clearing only logs; the callback is not called here.
        Log.d("Lumen: ImageVH", "- image load cleared.");
    }
}
