/*
 * Receives the media scanner's completion callback and writes one debug line pairing the scanned
 * path with the content Uri the scanner assigned. The kind chosen at construction picks the
 * logging route for the object's whole life, and PickResultCallback creates it with kind 0 after a
 * camera capture.
 */
package app.picker.callback;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import angel.androidapps.imagepicker.ImagePickerActivity;

import app.storage.ImageFileHelper;

import java.text.SimpleDateFormat;

/**
 * Logs the end of a media scan, with the picker's log tag (kind 0) or through
 * {@link ImageFileHelper} (any other kind).
 */
public final class MediaScanLogger implements MediaScannerConnection.OnScanCompletedListener {
    public final int kind;

public MediaScanLogger(int kind) {
        this.kind = kind;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        switch (this.kind) {
            case 0: {
                SimpleDateFormat simpleDateFormat = ImagePickerActivity.dateFormat;
                Log.d("Orin: ImgPickA", "Media scanned: " + str + " -> " + uri);
                break;
            }
            default: {
                SimpleDateFormat simpleDateFormat = ImageFileHelper.timestampFormat;
                ImageFileHelper.logDebug("Media scanned: " + str + " -> " + uri);
                break;
            }
        }
    }

    
}
