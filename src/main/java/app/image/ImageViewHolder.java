package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alexvasilkov.gestures.views.GestureFrameLayout;

import animation.FadeAnimations;
import filter.FilterType;
import fragment.HostFragment;
import functions.OneArgFunction;
import app.gallery.ImageLoadCallback;
import com.alexvasilkov.gestures.GestureController;
import intrinsics.Intrinsics;
import app.menu.MainFragmentObserver;
import preconditions.NullChecks;
import request.BaseLoadOptions;
import request.LoadOptions;
import signature.VersionKey;
import transform.ImageFilterTransformation;

import twitch.angelandroidapps.tracerlightbox.R;
import twitch.angelandroidapps.tracerlightbox.data.entities.ImageUri;

/**
 * Holds the views of one image screen and loads imageUri through Glide, applying the corner radius
 * and color filter.
 */
public final class ImageViewHolder {

    public int cornerRadius;

    public ImageUri imageUri;

    public ImageUri thumbnailUri;

    public final MainFragmentObserver host;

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
        // The filter is greyscale until changed.
        this.colorFilter = FilterType.GREY_SCALE;
        this.gestureLayout = (GestureFrameLayout) view.findViewById(R.id.gesture_main_image);
        this.mainImage = (ImageView) view.findViewById(R.id.iv_main_image);
        this.maskView = view.findViewById(R.id.view_mask);
        this.loadingProgress = (ProgressBar) view.findViewById(R.id.progress_image_loading);
        this.snapshotProgress = view.findViewById(R.id.mcv_preparing_snapshot);
        this.imageView = this.mainImage;
        GestureController controller = this.gestureLayout.getController();
        GestureStateListener listener = new GestureStateListener(0, this);
        controller.addOnStateChangeListener(listener);
    }

    public final void hidePreparingSnapshot() {
        View view = this.snapshotProgress;
        Intrinsics.checkNotNullExpressionValue(view, "progressPreparingSnapshot");
        FadeAnimations.hide(view);
    }

    public final void hideLoading() {
        // 8 is View.GONE.
        this.loadingProgress.setVisibility(8);
    }

    /**
     * Decodes imageUri with the same transformation used for display and hands the bitmap to
     * callback through ImagePrepareTarget. Without a URI, the callback receives null immediately.
     */
    public final void loadImageWithCallback(HostFragment fragment, OneArgFunction callback) {
        ImageUri imageUri = this.imageUri;
        if ((imageUri != null ? imageUri.getUri() : null) != null) {
            Context context = this.mainImage.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            ImageFilterTransformation transformation = new ImageFilterTransformation(context, this.cornerRadius, this.colorFilter);
            LoadOptions options = (LoadOptions) new LoadOptions().transform(transformation, true);
            Intrinsics.checkNotNullExpressionValue(options, "bitmapTransform(...)");
            Log.d("Nova: ImageVH", "preparing image...");
            View view = this.snapshotProgress;
            Intrinsics.checkNotNullExpressionValue(view, "progressPreparingSnapshot");
            FadeAnimations.show(view);
            Context fragmentContext = fragment.getContext();
            // The fragment must be attached. Otherwise this throws with the given message.
            NullChecks.requireNonNull(fragmentContext,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            com.bumptech.glide.o_2 requestManager = com.bumptech.glide.b_2.a(fragmentContext).z.h(fragment);
            requestManager.getClass();
            com.bumptech.glide.l_2 request = new com.bumptech.glide.l_2(requestManager.v, requestManager, Bitmap.class, requestManager.w)
                    .a(com.bumptech.glide.o_2.F).B(imageUri.getUri()).a(options);
            request.z(new ImagePrepareTarget(callback), request);
            return;
        }
        System.out.print((Object) "no image (url = null).");
        callback.invoke(null);
    }

    /**
     * Shows the spinner and loads imageUri into mainImage. With no URI it only hides the spinner.
     */
    public final void bindImage(HostFragment fragment) {
        ImageUri imageUri = this.imageUri;
        if ((imageUri != null ? imageUri.getUri() : null) == null) {
            Log.d("Nova: ImageVH", "> No Image to load (Uri is null)");
            hideLoading();
            return;
        }
        // 0 is View.VISIBLE.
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
        LoadOptions options = (LoadOptions) new LoadOptions().transform(transformation, true);
        Intrinsics.checkNotNullExpressionValue(options, "bitmapTransform(...)");
        com.bumptech.glide.l_2 request;
        // A positive date becomes the request signature, so a changed date makes the cache treat
        // the image as new. A date of 0 or less uses the default cache key.
        if (imageUri.getDate() > 0L) {
            Context fragmentContext = fragment.getContext();
            NullChecks.requireNonNull(fragmentContext,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            com.bumptech.glide.o_2 requestManager = com.bumptech.glide.b_2.a(fragmentContext).z.h(fragment);
            requestManager.getClass();
            BaseLoadOptions bitmapRequest = new com.bumptech.glide.l_2(requestManager.v, requestManager, Bitmap.class, requestManager.w)
                    .a(com.bumptech.glide.o_2.F);
            Long date = imageUri.getDate();
            request = (com.bumptech.glide.l_2) bitmapRequest.signature(new VersionKey(date));
        } else {
            Context fragmentContext = fragment.getContext();
            NullChecks.requireNonNull(fragmentContext,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            com.bumptech.glide.o_2 requestManager = com.bumptech.glide.b_2.a(fragmentContext).z.h(fragment);
            requestManager.getClass();
            request = new com.bumptech.glide.l_2(requestManager.v, requestManager, Bitmap.class, requestManager.w)
                    .a(com.bumptech.glide.o_2.F);
        }
        Intrinsics.checkNotNull(request);
        request.B(imageUri.getUri()).a(options).A(new ImageLoadCallback(this, 1, fragment)).y(imageView);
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
    public final void updateMask(HostFragment fragment) {
        bindImage(fragment);
    }

    public final void requestBitmap(HostFragment fragment, OneArgFunction callback) {
        loadImageWithCallback(fragment, callback);
    }

    /**
     * Saves the filtered image to Pictures/Tracer, reporting to MainViewObserver 5 as the save
     * menu item does, then calls onDone.
     */
    public final void saveMainImage(HostFragment fragment, kotlin.jvm.functions.Function0<kotlin.Unit> onDone) {
        requestBitmap(fragment, new SaveToExternalCallback(this, new app.menu.MainViewObserver((app.menu.MainFragment) fragment, 5)));
        onDone.invoke();
    }

    /** Clears the shown image: no drawable, no spinner or snapshot card, gestures back at rest. */
    public final void reset() {
        this.mainImage.setImageDrawable(null);
        hideLoading();
        this.snapshotProgress.setVisibility(8);
        this.gestureLayout.getController().resetState();
    }
}
