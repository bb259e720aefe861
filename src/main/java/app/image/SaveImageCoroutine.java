/*
 * Saves a bitmap as a PNG in Pictures/Tracer and returns a uri for it. On API 29 and up it inserts
 * a MediaStore row and writes through the content resolver, returning the row uri or throwing when
 * the row or the write fails. Below 29 it writes a file in the public Pictures folder, asks the
 * media scanner to index it and returns a FileProvider uri, or null when writing fails. The body
 * has no suspension points, so invoke returns the result directly.
 */
package app.image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

import app.picker.callback.MediaScanLogger;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import app.storage.ImageFileHelper;
import kotlin.text.StringsKt;

import twitch.angelandroidapps.tracerlightbox.R;

public final class SaveImageCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public final ImageViewHolder viewHolder;
    public final Bitmap bitmap;
    public final String fileName;

    public SaveImageCoroutine(ImageViewHolder viewHolder, Bitmap bitmap, String fileName, Continuation continuation) {
        super(1, continuation);
        this.viewHolder = viewHolder;
        this.bitmap = bitmap;
        this.fileName = fileName;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each invoke builds a fresh instance bound to the given continuation and leaves this one
        // unchanged.
        return new SaveImageCoroutine(this.viewHolder, this.bitmap, this.fileName, (Continuation) obj)
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SimpleDateFormat dateFormat = ImageFileHelper.timestampFormat;
        Context context = this.viewHolder.mainImage.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        Bitmap bitmap = this.bitmap;
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        String name = this.fileName;
        Intrinsics.checkNotNullParameter(name, "fileName");
        // A blank name, such as "" or "  ", is replaced by a name from
        // ImageFileHelper.createImageFileName.
        if (StringsKt.isBlank(name)) {
            name = ImageFileHelper.createImageFileName();
        }
        int sdkInt = Build.VERSION.SDK_INT;
        Uri uri = null;
        // API 29 is Android 10, the first level where MediaStore accepts relative_path.
        if (sdkInt >= 29) {
            String relativePath = Environment.DIRECTORY_PICTURES + "/Tracer";
            ContentValues contentValues = new ContentValues();
            // These are the MediaStore column names for display name, MIME type and relative path.
            contentValues.put("_display_name", name);
            contentValues.put("mime_type", "image/png");
            contentValues.put("relative_path", relativePath);
            ContentResolver contentResolver = context.getContentResolver();
            // insert returns null when the provider rejects the row, and that case goes straight
            // to the throw below.
            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri != null) {
                // An exception leaves saved null and a failed compress leaves it false: the row is
                // removed, and control goes on to the failure below.
                Boolean saved = null;
                try {
                    OutputStream openOutputStream = contentResolver.openOutputStream(uri);
                    // A null stream fails this check, and the resulting exception is caught like
                    // any other write error.
                    Intrinsics.checkNotNull(openOutputStream);
                    Boolean compressed;
                    try {
                        compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, openOutputStream);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(openOutputStream, th);
                        throw th;
                    }
                    openOutputStream.close();
                    saved = compressed;
                } catch (Exception e2) {
                    ImageFileHelper.logDebug("Failed to save " + name + " (" + e2 + ")");
                }
                if (saved != null && saved) {
                    return uri;
                }
                contentResolver.delete(uri, null, null);
            }
            // No row, or the write failed: the save fails, and the user sees the save error.
            throw new IllegalStateException("Cannot create file: " + name + " (" + relativePath + ")");
        } else {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Tracer");
            // mkdirs also returns false when the folder already exists, so this log line does not
            // by itself mean a failure.
            if (!file.mkdirs()) {
                ImageFileHelper.logDebug("Directory not created");
            }
            try {
                File imageFile = new File(file, name);
                // An existing file with the same name is overwritten.
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                try {
                    // On this path the boolean returned by compress is not checked, unlike on the
                    // API 29 path.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(fileOutputStream, th);
                    throw th;
                }
                fileOutputStream.close();
                try {
                    // Scanning registers the new file with the media store so gallery apps can
                    // find it. A scan failure is only logged and does not fail the save.
                    MediaScannerConnection.scanFile(context, new String[]{imageFile.getAbsolutePath()},
                            new String[]{"image/*"}, new MediaScanLogger(1));
                } catch (Exception e3) {
                    ImageFileHelper.logDebug("Media scanner failed: " + e3.getMessage());
                }
                uri = FileProvider.getUriForFile(context,
                        context.getPackageName() + "." + context.getString(R.string.fp_authority), imageFile);
            } catch (Exception e4) {
                ImageFileHelper.logDebug("Exception while trying to write file for sharing: " + e4.getMessage());
            }
        }
        // This is null only on the pre-29 path after a failure.
        return uri;
    }
}
