/*
 * Holds the main image view, its gesture frame, progress spinner, mask and snapshot card, and
 * loads the current imageUri into them through Glide. bindImage puts the image on screen with a
 * filter transformation built from colorFilter and cornerRadius, while loadImageWithCallback runs
 * the same transformation to hand a bitmap to a callback, which saveMainImage uses for saving. The
 * setters change type or level only; the view reflects them after updateMask or bindImage runs.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import animation.FadeAnimations;
import filter.FilterType;
import kotlin.jvm.functions.Function1;
import app.gallery.ImageLoadCallback;
import com.alexvasilkov.gestures.GestureController;
import kotlin.jvm.internal.Intrinsics;
import app.menu.MainFragmentObserver;
import transform.ImageFilterTransformation;

import twitch.angelandroidapps.tracerlightbox.R;
import twitch.angelandroidapps.tracerlightbox.data.entities.ImageUri;

public final class ImageViewHolder {

    /**
     * Passed as the second argument of ImageFilterTransformation on every load; it is 0 until set.
     */
    public int cornerRadius;

    public ImageUri imageUri;

    /**
     * Read only for logging in bindImage; it does not change what is loaded.
     */
    public ImageUri thumbnailUri;

    public final MainFragmentObserver host;

    /**
     * Starts as GREY_SCALE; each load builds a new transformation from it.
     */
    public FilterType colorFilter;

    public final GestureFrameLayout gestureLayout;

    public final ImageView mainImage;

    public final View maskView;

    public final ProgressBar loadingProgress;

    public final View snapshotProgress;

    /** mainImage under the name the load callback and MainFragmentObserver use. */
    public final ImageView imageView;

    public ImageViewHolder(View view, MainFragmentObserver host) {
        this.host = host;
        this.colorFilter = FilterType.GREY_SCALE;
        this.gestureLayout = (GestureFrameLayout) view.findViewById(R.id.gesture_main_image);
        this.mainImage = (ImageView) view.findViewById(R.id.iv_main_image);
        this.maskView = view.findViewById(R.id.view_mask);
        this.loadingProgress = (ProgressBar) view.findViewById(R.id.progress_image_loading);
        this.snapshotProgress = view.findViewById(R.id.mcv_preparing_snapshot);
        this.imageView = this.mainImage;
        GestureController controller = this.gestureLayout.getController();
        // Registered once, in the constructor, with this holder as its target.
        GestureStateListener listener = new GestureStateListener(0, this);
        controller.addOnStateChangeListener(listener);
    }

    public final void hidePreparingSnapshot() {
        View view = this.snapshotProgress;
        Intrinsics.checkNotNullExpressionValue(view, "progressPreparingSnapshot");
        FadeAnimations.hide(view);
    }

    public final void hideLoading() {
        // 8 is View.GONE, so the spinner also gives up its layout space.
        this.loadingProgress.setVisibility(8);
    }

    /**
     * With no uri, the callback gets null at once on the caller's thread; otherwise the snapshot
     * card fades in and the filtered bitmap reaches the callback later through ImagePrepareTarget.
     * The card is not hidden here, and hidePreparingSnapshot is the method that hides it.
     */
    public final void loadImageWithCallback(Fragment fragment, Function1 callback) {
        ImageUri imageUri = this.imageUri;
        if ((imageUri != null ? imageUri.getUri() : null) != null) {
            Context context = this.mainImage.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            ImageFilterTransformation transformation = new ImageFilterTransformation(context, this.cornerRadius, this.colorFilter);
            RequestOptions options = RequestOptions.bitmapTransform(transformation);
            Intrinsics.checkNotNullExpressionValue(options, "bitmapTransform(...)");
            Log.d("Nova: ImageVH", "preparing image...");
            View view = this.snapshotProgress;
            Intrinsics.checkNotNullExpressionValue(view, "progressPreparingSnapshot");
            FadeAnimations.show(view);
            // The fragment must be attached. Otherwise Glide.with throws.
            Glide.with(fragment).asBitmap().load(imageUri.getUri()).apply(options).into(new ImagePrepareTarget(callback));
            return;
        }
        System.out.print((Object) "no image (url = null).");
        callback.invoke(null);
    }

    public final void bindImage(Fragment fragment) {
        ImageUri imageUri = this.imageUri;
        // A null holder and a holder with a null uri take the same path: only the spinner is
        // hidden, and the view keeps whatever drawable it had.
        if ((imageUri != null ? imageUri.getUri() : null) == null) {
            Log.d("Nova: ImageVH", "> No Image to load (Uri is null)");
            hideLoading();
            return;
        }
        // 0 is View.VISIBLE, so the spinner shows while Glide loads.
        this.loadingProgress.setVisibility(0);
        long currentTimeMillis = System.currentTimeMillis();
        Log.d("Nova: ImageVH", "setting background " + imageUri + " lastModified: " + imageUri + ".date [" + currentTimeMillis + "]");
        ImageUri thumbnailUri = this.thumbnailUri;
        if (thumbnailUri != null) {
            Log.d("Nova: ImageVH", "thumbnail: " + thumbnailUri);
        }
        ImageView imageView = this.mainImage;
        Context context = imageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        ImageFilterTransformation transformation = new ImageFilterTransformation(context, this.cornerRadius, this.colorFilter);
        RequestOptions options = RequestOptions.bitmapTransform(transformation);
        Intrinsics.checkNotNullExpressionValue(options, "bitmapTransform(...)");
        RequestBuilder<Bitmap> request;
        // A positive date becomes Glide's cache signature, so the same uri with a newer date, say
        // 1000 and then 2000, misses the cache and is decoded again. A date of 0 uses the plain
        // key, so a cached copy of that uri can be reused.
        if (imageUri.getDate() > 0L) {
            Long date = imageUri.getDate();
            request = Glide.with(fragment).asBitmap().signature(new ObjectKey(date));
        } else {
            request = Glide.with(fragment).asBitmap();
        }
        Intrinsics.checkNotNull(request);
        // Glide ties the request to the fragment's lifecycle, so the load is paused or cleared
        // along with the fragment.
        request.load(imageUri.getUri()).apply(options).listener(new ImageLoadCallback(this, 1, fragment)).into(imageView);
    }

    public final ImageView getImageView() {
        return this.mainImage;
    }

    public final FilterType getType() {
        return this.colorFilter;
    }

    public final void setType(FilterType type) {
        this.colorFilter = type;
    }

    /** The filter strength, 0..255 (kept in cornerRadius). */
    public final int getLevel() {
        return this.cornerRadius;
    }

    public final void setLevel(int level) {
        this.cornerRadius = level;
    }

    /** Reloads the image with the current filter type and level. */
    public final void updateMask(Fragment fragment) {
        // Type and level are read only when a load starts, so this reload is what makes a new
        // filter visible.
        bindImage(fragment);
    }

    public final void requestBitmap(Fragment fragment, Function1 callback) {
        loadImageWithCallback(fragment, callback);
    }

    /**
     * Saves the filtered image to Pictures/Tracer, reporting to MainViewObserver 5 as the save
     * menu item does, then calls onDone.
     */
    public final void saveMainImage(Fragment fragment, kotlin.jvm.functions.Function0<kotlin.Unit> onDone) {
        // Glide delivers the bitmap asynchronously, so onDone is invoked as soon as the request is
        // issued and may run before the image is saved. The fragment must be a MainFragment, or
        // the cast throws ClassCastException.
        requestBitmap(fragment, new SaveToExternalCallback(this, new app.menu.MainViewObserver((app.menu.MainFragment) fragment, 5)));
        onDone.invoke();
    }

    /** Clears the shown image: no drawable, no spinner or snapshot card, gestures back at rest. */
    public final void reset() {
        this.mainImage.setImageDrawable(null);
        hideLoading();
        this.snapshotProgress.setVisibility(8);
        // resetState returns zoom and pan to their initial state, so the next image does not open
        // zoomed.
        this.gestureLayout.getController().resetState();
    }
}
