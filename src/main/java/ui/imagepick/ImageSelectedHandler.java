/*
 * Receives a picked image Uri and its modification time, and estimates the decoded bitmap size by
 * reading only the image bounds. It compares that estimate in MB with a limit from the default
 * shared preferences. Images within the limit are loaded at once through the view model. Larger
 * ones raise a confirmation dialog whose confirm listener shares the size holder, Uri and time. A
 * null Uri is only printed and nothing is loaded.
 */
package ui.imagepick;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;

import angel.viewmodel.MainViewModel;

import kotlin.jvm.functions.Function2;

import androidx.appcompat.app.AlertDialog;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

import java.io.FileNotFoundException;
import java.io.InputStream;

import kotlin.Unit;

import twitch.angelandroidapps.tracerlightbox.MainActivity;
import twitch.angelandroidapps.tracerlightbox.R;

public final class ImageSelectedHandler implements Function2 {
    public final MainActivity activity;
    public final int resultCode;

    public ImageSelectedHandler(MainActivity mainActivity, int i) {
        this.activity = mainActivity;
        this.resultCode = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Uri uri = (Uri) obj;
        // The second argument must be a non-null Long, as the result handler supplies, or the
        // unboxing fails.
        long longValue = ((Long) obj2).longValue();
        MainActivity mainActivity = this.activity;
        int flags = MainActivity.defaultFlags;
        if (uri != null) {
            String str = "Image uri: " + uri + ", Date modified: " + longValue;
            System.out.println((Object) str);
            // A mutable holder, so the confirm listener reads the same size estimate computed
            // below.
            IntRef intRef = new IntRef();
            int outWidth = 0;
            int outHeight = 0;
            int maxImageMb;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                InputStream openInputStream = mainActivity.getContentResolver().openInputStream(uri);
                // The content resolver can return null, which is turned into an exception so the
                // catch block applies the fallback limit.
                if (openInputStream == null) {
                    throw new FileNotFoundException("InputStream is null");
                }
                // only the bounds are decoded, so no bitmap comes back here
                try {
                    BitmapFactory.decodeStream(openInputStream, null, options);
                } catch (Throwable th) {
                    // closeFinally closes the stream while keeping the decode failure as the
                    // primary exception, which then reaches the outer catch.
                    CloseableKt.closeFinally(openInputStream, th);
                    throw th;
                }
                openInputStream.close();
                outWidth = options.outWidth;
                outHeight = options.outHeight;
                // Assumes four bytes per pixel and divides by 1,048,576 with truncation: 4000 x
                // 3000 gives 48,000,000 bytes, reported as 45 MB. The long cast avoids int
                // overflow for images such as 30000 x 30000, whose 3,600,000,000 bytes exceed the
                // int range.
                intRef.element = (int) (((long) outWidth * outHeight * 4) / 1048576);
                androidx.lifecycle.AndroidViewModel viewModel = mainActivity.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Context context = viewModel.getApplication();
                // The name packageName_preferences with mode 0 (private) is the file that default
                // shared preferences use.
                SharedPreferences defaultSharedPreferences = context.getSharedPreferences(context.getPackageName()
                        + "_preferences", 0);
                Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "getDefaultSharedPreferences(...)");
                // An unset preference gives a 150 MB limit.
                maxImageMb = defaultSharedPreferences.getInt("p_max_loaded_image_mb", 150);
            } catch (Exception e) {
                // any failure while measuring falls back to a limit of 1 MB
                maxImageMb = 1;
            }
            // If measuring failed before the estimate was stored, it is still 0, which never
            // exceeds the fallback of 1, so the image loads without a warning; a failure after
            // that keeps the estimate and compares it with 1. The test is strict, so an estimate
            // equal to the limit loads directly, and 45 against the default 150 loads too.
            if (intRef.element > maxImageMb) {
                String string = mainActivity.getString(R.string.image_large_warning, new Object[]{Integer.valueOf(outWidth), Integer.valueOf(outHeight), Integer.valueOf(intRef.element)});
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                String string2 = mainActivity.getString(R.string.use_anyway);
                ImageConfirmListener imageConfirmListener = new ImageConfirmListener(mainActivity, intRef, uri, longValue);
                builder.setPositiveButton(string2, imageConfirmListener);
                String string3 = mainActivity.getString(R.string.cancel);
                ImageCancelListener imageCancelListener = new ImageCancelListener(mainActivity);
                builder.setNegativeButton(string3, imageCancelListener);
                builder.setTitle(mainActivity.getString(R.string.image_selected_title));
                builder.setMessage(string);
                builder.create().show();
            } else {
                MainViewModel viewModel = mainActivity.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                viewModel.loadImage(uri, longValue);
            }
        } else {
            // A null Uri with a success code is only printed; no toast or load follows.
            String str2 = "OK " + this.resultCode + ": uri is NULL";
            System.out.println((Object) str2);
        }
        return Unit.INSTANCE;
    }
}
