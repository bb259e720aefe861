/*
 * Observer callbacks that take one value and apply it to MainFragment's view model, gallery list,
 * image viewer or search state, then return Kotlin's Unit. The case is fixed by caseIndex when the
 * instance is built, so each instance serves one observed source. Several cases read the
 * fragment's late-initialised holders (rvImageVH, imageVH, imageControlVH, menuVH). They throw
 * UninitializedPropertyAccessException if a holder is still unset, so those cases may fire only
 * after the fragment has assigned it. Cases that use the activity skip that work when the fragment
 * has none.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;


import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.functions.Function1;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import app.gallery.RvImageHolder;


import app.image.ImageSearchState;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;



import kotlin.Unit;


import search.CursorLoadHandler;
import angel.viewmodel.MainViewModel;
import app.gallery.GalleryAdapter;
import app.image.ImageViewHolder;
import app.image.ViewerControlsHolder;
import kotlin.jvm.internal.Intrinsics;
import animation.FadeAnimations;
import app.gallery.DiffCallback;

import twitch.angelandroidapps.tracerlightbox.MainActivity;
import twitch.angelandroidapps.tracerlightbox.R;
import twitch.angelandroidapps.tracerlightbox.data.entities.ImageMeta;
import twitch.angelandroidapps.tracerlightbox.data.entities.ImageUri;
import twitch.angelandroidapps.tracerlightbox.data.events.FbEvent;

/** Observer callbacks of {@link MainFragment}; {@code caseIndex} selects the one this instance runs. */
public final class MainViewObserver implements Function1 {
    public final MainFragment fragment;
    /**
     * Values 0 to 9 select a case below; any other value falls to the search-query case.
     */
    public final int caseIndex;

    public MainViewObserver(MainFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case either returns this Unit or throws.
        Unit unit = Unit.INSTANCE;
        MainFragment mainFragment = this.fragment;
        switch (this.caseIndex) {
            case 0:
                Boolean allowRotate = (Boolean) obj;
                // Unboxing here throws NullPointerException if the observed value is null.
                boolean allowRotateValue = allowRotate;
                MainViewModel viewModel = mainFragment.getViewModel();
                Context context = viewModel.getContext();
                // A file named after the package plus "_preferences", opened with mode 0
                // (private), is the one the default shared preferences use.
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName()
                        + "_preferences", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(...)");
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the caller is not blocked.
                sharedPreferences.edit().putBoolean("p_allow_rotate", allowRotateValue).apply();
                viewModel.allowRotate.setValue(allowRotate);
                return unit;
            case 1:
                ArrayList newItems = (ArrayList) obj;
                RvImageHolder holder = mainFragment.rvImageVH;
                if (holder == null) {
                    // The helper always throws, so the throw null after it is never reached; the
                    // same pattern recurs below.
                    Intrinsics.throwUninitializedPropertyAccessException("rvImageVH");
                    throw null;
                }
                ProgressBar progressBar = (ProgressBar) holder.progressBar;
                // Paging stays on only while the view model holds a next URL; for example, an
                // empty nextUrl sets hasNextPage to false.
                holder.hasNextPage = !mainFragment.getViewModel().nextUrl.isEmpty();
                GalleryAdapter galleryAdapter = (GalleryAdapter) holder.adapter;
                // A null or empty list skips diffing: the adapter is cleared and fully redrawn.
                if (newItems == null || newItems.isEmpty()) {
                    ((ArrayList) galleryAdapter.items).clear();
                    galleryAdapter.notifyDataSetChanged();
                    // 4 is View.INVISIBLE, which hides the bar but keeps its layout space.
                    progressBar.setVisibility(4);
                    holder.listUpdated();
                } else {
                    // Diff the shown items against the new ones and dispatch the changes in batches.
                    ArrayList currentItems = (ArrayList) galleryAdapter.items;
                    // The diff is calculated before the adapter's list is replaced, and the
                    // updates are dispatched after it. The change notifications then describe a
                    // list the adapter already holds.
                    DiffCallback diffCallback = new DiffCallback(galleryAdapter, newItems);
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
                    currentItems.clear();
                    currentItems.addAll(newItems);
                    diffResult.dispatchUpdatesTo(galleryAdapter);
                }
                // Both branches reach this point, so the progress bar is hidden and the holder is
                // notified after every update.
                progressBar.setVisibility(4);
                holder.listUpdated();
                return unit;
            case 2:
                Boolean toggle = (Boolean) obj;
                // checkNotNull throws NullPointerException on a null value instead of storing it.
                Intrinsics.checkNotNull(toggle);
                mainFragment.getViewModel().toggleState.setValue(toggle);
                return unit;
            case 3:
                Cursor cursor = (Cursor) obj;
                // A null cursor is rejected by throwing before any work starts.
                Intrinsics.checkNotNullParameter(cursor, "it");
                // getViewLifecycleOwner throws when the fragment has no view, so the load is
                // skipped for a detached fragment or one whose view is gone.
                if (mainFragment.isAdded() && mainFragment.getView() != null) {
                    // Reuse the lifecycle's stored scope, or create and register one.
                    CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(mainFragment.getViewLifecycleOwner());
                    // The lifecycle scope of the view's lifecycle is cancelled when that lifecycle
                    // is destroyed, so the cursor load stops when the view goes. DEFAULT start
                    // schedules the coroutine at once.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CursorLoadHandler(mainFragment, cursor, null, 2));
                }
                return unit;
            case 4:
                Uri uri = (Uri) obj;
                // getActivity is null when the fragment is detached, and the cast throws
                // ClassCastException if the host is not MainActivity.
                MainActivity shareActivity = (MainActivity) mainFragment.getActivity();
                if (shareActivity != null) {
                    // A null URI means no shareable file was produced, so an error message is
                    // shown instead.
                    if (uri != null) {
                        String chooserTitle = shareActivity.getString(R.string.share_via);
                        Intrinsics.checkNotNullExpressionValue(chooserTitle, "getString(...)");
                        // A SEND intent of type image/jpeg carries the file URI in EXTRA_STREAM;
                        // the chooser asks the user for a target each time.
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("image/jpeg");
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        shareActivity.startActivity(Intent.createChooser(intent, chooserTitle));
                    } else {
                        MainActivity.showMessage(shareActivity, R.string.error_share);
                    }
                }
                // Logging runs even when there is no activity or the URI is null. If both the
                // metadata and the image URI are set, two share events are logged.
                MainViewModel shareViewModel = mainFragment.getViewModel();
                FbEvent fbEvent = shareViewModel.fbEvent;
                ImageMeta meta = (ImageMeta) shareViewModel.imageMeta.getValue();
                if (meta != null) {
                    fbEvent.logShareImage(meta, shareViewModel.getEventSource());
                }
                ImageUri imageUri = (ImageUri) shareViewModel.imageUri.getValue();
                if (imageUri != null) {
                    fbEvent.logShareImage(imageUri.getUri(), shareViewModel.getEventSource());
                }
                return unit;
            case 5:
                String path = (String) obj;
                // A null or empty path is treated as a failed save.
                if (path != null && path.length() != 0) {
                    MainActivity saveActivity = (MainActivity) mainFragment.getActivity();
                    if (saveActivity != null) {
                        Object[] formatArgs = {path};
                        // The saved path fills the placeholder of the save_path string resource.
                        String message = mainFragment.requireContext().getResources().getString(R.string.save_path, formatArgs);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        saveActivity.showSnackbar(message, 0, null);
                    }
                } else {
                    MainActivity errorActivity = (MainActivity) mainFragment.getActivity();
                    if (errorActivity != null) {
                        MainActivity.showMessage(errorActivity, R.string.error_save);
                    }
                }
                return unit;
            case 6:
                Boolean firstState = (Boolean) obj;
                // A null state is ignored here, unlike the mirror case, which throws on null.
                if (firstState != null) {
                    ImageViewHolder imageViewHolder = mainFragment.imageVH;
                    if (imageViewHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imageVH");
                        throw null;
                    }
                    boolean firstEnabled = firstState.booleanValue();
                    // The gesture controller's rotation setting follows the observed value before
                    // any icon is touched.
                    imageViewHolder.gestureLayout.getController().getSettings().setRotationEnabled(firstEnabled);
                    ViewerControlsHolder viewerControlsHolder = mainFragment.imageControlVH;
                    if (viewerControlsHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imageControlVH");
                        throw null;
                    }
                    ImageView firstOffIcon = viewerControlsHolder.rotateOffImage;
                    ImageView firstOnIcon = viewerControlsHolder.rotateOnImage;
                    // The flag is recorded even when both icons stay hidden.
                    viewerControlsHolder.rotated = firstEnabled;
                    // Locked or hidden controls hide both icons (8 is GONE). Otherwise the icon
                    // matching the state is shown (0 is VISIBLE) and faded in. For example, with
                    // the state true and the controls visible and unlocked, the on icon shows and
                    // the off icon is gone.
                    if (viewerControlsHolder.locked || !viewerControlsHolder.visible) {
                        firstOffIcon.setVisibility(8);
                        firstOnIcon.setVisibility(8);
                    } else if (firstEnabled) {
                        firstOffIcon.setVisibility(8);
                        firstOnIcon.setVisibility(0);
                        FadeAnimations.fadeInAnimator(firstOnIcon).start();
                    } else {
                        firstOffIcon.setVisibility(0);
                        firstOnIcon.setVisibility(8);
                        FadeAnimations.fadeInAnimator(firstOffIcon).start();
                    }
                }
                return unit;
            case 7:
                Boolean secondState = (Boolean) obj;
                if (secondState != null) {
                    ImageViewHolder gestureHolder = mainFragment.imageVH;
                    if (gestureHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imageVH");
                        throw null;
                    }
                    boolean secondEnabled = secondState.booleanValue();
                    GestureFrameLayout gestureFrameLayout = gestureHolder.gestureLayout;
                    // Zoom and double-tap are enabled or disabled together from the same value.
                    gestureFrameLayout.getController().getSettings().setZoomEnabled(secondEnabled);
                    gestureFrameLayout.getController().getSettings().setDoubleTapEnabled(secondEnabled);
                    ViewerControlsHolder controls = mainFragment.imageControlVH;
                    if (controls == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imageControlVH");
                        throw null;
                    }
                    ImageView secondOffIcon = controls.zoomOffImage;
                    ImageView secondOnIcon = controls.zoomOnImage;
                    // As with rotation, the zoom flag is stored regardless of icon visibility.
                    controls.zoomed = secondEnabled;
                    if (controls.locked || !controls.visible) {
                        secondOffIcon.setVisibility(8);
                        secondOnIcon.setVisibility(8);
                    } else if (secondEnabled) {
                        secondOffIcon.setVisibility(8);
                        secondOnIcon.setVisibility(0);
                        FadeAnimations.fadeInAnimator(secondOnIcon).start();
                    } else {
                        secondOffIcon.setVisibility(0);
                        secondOnIcon.setVisibility(8);
                        FadeAnimations.fadeInAnimator(secondOffIcon).start();
                    }
                }
                return unit;
            case 8:
                Boolean mirrored = (Boolean) obj;
                // Throws NullPointerException on a null value.
                Intrinsics.checkNotNull(mirrored);
                boolean mirroredValue = mirrored.booleanValue();
                ImageViewHolder mirrorHolder = mainFragment.imageVH;
                if (mirrorHolder != null) {
                    // A scaleX of -1 flips the gesture layout horizontally about its pivot, and 1
                    // restores it.
                    mirrorHolder.gestureLayout.setScaleX(mirroredValue ? -1 : 1);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("imageVH");
                throw null;
            case 9:
                Float zoom = (Float) obj;
                Intrinsics.checkNotNull(zoom);
                float zoomValue = zoom.floatValue();
                ViewerControlsHolder zoomControls = mainFragment.imageControlVH;
                if (zoomControls == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageControlVH");
                    throw null;
                }
                TextView textView = zoomControls.zoomLevelText;
                // Only a positive zoom is shown. For example, 1.5 formats as "1.50" inside
                // label_zoom_level, while 0 or a negative value clears the text. String.format
                // uses the default locale, so the decimal separator may be a comma.
                if (zoomValue > 0.0f) {
                    textView.setText(textView.getContext().getString(R.string.label_zoom_level, String.format("%.2f", Arrays.copyOf(new Object[]{zoom}, 1))));
                } else {
                    textView.setText("");
                }
                return unit;
            default:
                // The holder is checked before the query, so a missing menuVH is reported even
                // when the query is also null.
                String query = (String) obj;
                ImageSearchState imageSearchState = mainFragment.menuVH;
                if (imageSearchState == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("menuVH");
                    throw null;
                }
                // A null query throws here rather than being stored in the search state.
                Intrinsics.checkNotNull(query);
                imageSearchState.query = query;
                return unit;
        }
    }
}
