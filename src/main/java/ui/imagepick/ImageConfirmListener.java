/*
 * Positive-button handler for the large-image warning: it publishes the estimated image size,
 * restarts a delayed task on the view model's handler and then loads the chosen image. It captures
 * the activity, the size holder filled by the measuring step, the image Uri and its modification
 * time when the dialog is built.
 */
package ui.imagepick;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;

import app.menu.DispatchRunnable;
import angel.viewmodel.MainViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

import twitch.angelandroidapps.tracerlightbox.MainActivity;

public final class ImageConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final IntRef sizeRef;
    public final Uri uri;
    public final long dateModified;

    public ImageConfirmListener(MainActivity mainActivity, IntRef intRef, Uri uri, long j) {
        this.activity = mainActivity;
        this.sizeRef = intRef;
        this.uri = uri;
        this.dateModified = j;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = this.activity;
        IntRef intRef = this.sizeRef;
        Uri uri = this.uri;
        long j = this.dateModified;
        MainViewModel viewModel = mainActivity.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The size is read from the shared holder at click time.
        int value = intRef.element;
        // The estimated MB is posted to peakImageMb before the load starts.
        viewModel.peakImageMb.setValue(Integer.valueOf(value));
        Handler handler = viewModel.handler;
        DispatchRunnable dispatchRunnable = viewModel.pendingDispatch;
        // Removing the previous runnable first keeps at most one pending dispatch, so repeated
        // confirmations restart the 5000 ms timer instead of stacking tasks.
        if (dispatchRunnable != null) {
            handler.removeCallbacks(dispatchRunnable);
        }
        DispatchRunnable dispatchRunnable2 = new DispatchRunnable(0, viewModel);
        viewModel.pendingDispatch = dispatchRunnable2;
        handler.postDelayed(dispatchRunnable2, 5000L);
        MainViewModel viewModel2 = mainActivity.viewModel;
        if (viewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Loading begins only after the size has been posted and the timer armed.
        viewModel2.loadImage(uri, j);
    }
}
