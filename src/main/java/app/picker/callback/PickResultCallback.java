/*
 * Turns the result that an external gallery picker or camera returns to ImagePickerActivity into
 * that activity's own result. For a gallery pick it reads the chosen item's last_modified column
 * through the content resolver and adds it to the returned intent. For a successful camera shot it
 * builds a new intent from the activity's cameraUri, cameraFile and lastModified, and below
 * Android 10 it first asks the media scanner to index the photo. Each branch then sets a result
 * and finishes the activity.
 */
package app.picker.callback;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import angel.androidapps.imagepicker.ImagePickerActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * Handles the activity result of the gallery picker (kind 0) or of the camera (any other kind),
 * sets the activity's result and finishes it.
 */
public final class PickResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    /**
     * The activity whose result is set and which is finished; the camera branch also reads its
     * cameraFile, cameraUri and lastModified fields.
     */
    public final ImagePickerActivity activity;

public PickResultCallback(ImagePickerActivity activity, int kind) {
        this.kind = kind;

        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (this.kind) {

              case 0: {
                ImagePickerActivity imagePickerActivity = this.activity;
                SimpleDateFormat simpleDateFormat = ImagePickerActivity.dateFormat;
                Intrinsics.checkNotNull(result);
                imagePickerActivity.getClass();
                Intent intent = result.getData();
                Log.d("Orin: ImgPickA", "Received image: " + intent);
                try {
                    Uri data;
                    // With no intent or no data Uri the query is skipped, and the result code and
                    // intent are passed on unchanged.
                    if (intent != null && (data = intent.getData()) != null) {
                        Cursor query = imagePickerActivity.getContentResolver().query(data, null, null, null, null);
                        if (query != null) {
                            try {
                                long j = 0L;
                                try {
                                    int columnIndexOrThrow = query.getColumnIndexOrThrow("last_modified");
                                    // The return value of moveToFirst is not checked, so the first
                                    // row is taken as the picked item.
                                    query.moveToFirst();
                                    j = query.getLong(columnIndexOrThrow);
                                } catch (Exception ignored) {
                                    // missing column or empty cursor: 0 is reported
                                }
                                Log.d("Orin: ImgPickA", "Date modified: " + j);
                                // The value goes into the same intent returned below, so the
                                // caller gets the picked Uri together with its modification value.
                                intent.putExtra("extra.file_last_modified", j);
                            } catch (Throwable t) {
                                // Closes the cursor while keeping the original throwable, then
                                // rethrows it; an Exception then reaches the outer catch.
                                CloseableKt.closeFinally(query, t);
                                throw t;
                            }
                            query.close();
                        }
                    }
                    imagePickerActivity.setResult(result.getResultCode(), intent);
                    imagePickerActivity.finish();
                } catch (Exception e) {
                    // Any exception during the lookup reports code 0 (RESULT_CANCELED) with no
                    // intent, so the picked Uri is dropped.
                    imagePickerActivity.setResult(0);
                    imagePickerActivity.finish();
                }
                break;
            }
              default: {
                ImagePickerActivity imagePickerActivity = this.activity;
                SimpleDateFormat simpleDateFormat = ImagePickerActivity.dateFormat;
                Intrinsics.checkNotNull(result);
                imagePickerActivity.getClass();
                Intent intent = result.getData();
                Log.d("Orin: ImgPickA", "Received camera result: " + intent);
                int i = result.getResultCode();
                // -1 is RESULT_OK; any other code, such as a cancelled capture, is returned with
                // the camera's own intent, marked with extra.use_camera when that intent exists.
                if (i != -1) {
                    if (intent != null) {
                        intent.putExtra("extra.use_camera", true);
                    }
                    imagePickerActivity.setResult(i, intent);
                } else {
                    // Below API 29 the file is handed to the media scanner with the activity as
                    // its Context, skipped when the activity is already finishing or destroyed.
                    if (Build.VERSION.SDK_INT < 29 && !imagePickerActivity.isFinishing() && !imagePickerActivity.isDestroyed()) {
                        try {
                            File file2 = imagePickerActivity.cameraFile;
                            if (file2 == null) {
                                Uri uri = imagePickerActivity.cameraUri;
                                String path = uri != null ? uri.getPath() : null;
                                file2 = path != null ? new File(path) : null;
                            }
                            if (file2 != null) {
                                MediaScannerConnection.scanFile(imagePickerActivity, new String[]{file2.getAbsolutePath()}, new String[]{"image/*"}, new MediaScanLogger(0));
                            } else {
                                Log.d("Orin: ImgPickA", "No file to scan");
                            }
                        } catch (Exception e) {
                            Log.d("Orin: ImgPickA", "Media scanner failed: " + e.getMessage());
                        }
                    }
                    // On success a new intent replaces whatever the camera returned, since the
                    // file location comes from the activity's own fields.
                    Intent intent2 = new Intent();
                    intent2.setData(imagePickerActivity.cameraUri);
                    intent2.putExtra("extra.file_last_modified", imagePickerActivity.lastModified);
                    File file3 = imagePickerActivity.cameraFile;
                    String absolutePath = file3 != null ? file3.getAbsolutePath() : null;
                    // A missing cameraFile yields an empty string, so the extra is a string in
                    // both cases.
                    if (absolutePath == null) {
                        absolutePath = "";
                    }
                    intent2.putExtra("extra.file_path", absolutePath);
                    imagePickerActivity.setResult(i, intent2);
                }
                // Reached for both success and failure codes.
                imagePickerActivity.finish();
                break;
            }
        }
    }

    
}
