/*
 * Runs as a short-lived screen that starts either the system image picker or a camera app and
 * finishes with the result. onCreate chooses the mode from the intent, openCamera prepares a
 * target Uri (a MediaStore row from API 29, otherwise a file under public Pictures shared through
 * FileProvider), and the two launchers hand the returned result to PickResultCallback with mode 0
 * or 1. cameraFile, cameraUri and lastModified are kept between launching and the result, so
 * onSaveInstanceState and onCreate carry them across recreation.
 */
package angel.androidapps.imagepicker;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import app.picker.callback.PickResultCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import twitch.angelandroidapps.tracerlightbox.R;

/**
 * Opens the gallery, or the camera when "extra.use_camera" is true, and returns the picked image to
 * the caller through {@link PickResultCallback}: data Uri, "extra.file_last_modified" and, for the
 * camera, "extra.file_path". A failure to start returns RESULT_CANCELED with "extra.error".
 */
public class ImagePickerActivity extends ComponentActivity {
    /**
     * Pattern for default camera file names; Locale.US keeps the digits ASCII whatever the device
     * locale.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

    // The camera target, kept across recreation so the camera result can still be answered.
    public File cameraFile;
    public Uri cameraUri;
    public long lastModified;

    /**
     * Registered as field initialisers, before onCreate, as the Activity Result API requires; on
     * recreation they are registered again in the same order and so receive a result that was
     * still pending.
     */
    public final ActivityResultLauncher<Intent> galleryLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PickResultCallback(this, 0));
    public final ActivityResultLauncher<Intent> cameraLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PickResultCallback(this, 1));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launching again here would open a second picker; the early return leaves the pending
        // result to the re-registered launchers.
        if (savedInstanceState != null) {
            // Recreated while the gallery or camera is open: its result comes to the launchers.
            String path = savedInstanceState.getString("extra.file_path");
            cameraFile = path != null ? new File(path) : null;
            cameraUri = savedInstanceState.getParcelable("extra.camera_uri");
            lastModified = savedInstanceState.getLong("extra.file_last_modified");
            return;
        }
        boolean cameraMode = getIntent().getBooleanExtra("extra.use_camera", false);
        String error;
        try {
            if (cameraMode) {
                openCamera(getIntent());
            } else {
                Log.d("Orin: ImgPickA", "Open gallery");
                galleryLauncher.launch(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE));
            }
            return;
        } catch (ActivityNotFoundException e) {
            error = cameraMode ? "No camera app found" : "No app to pick an image found";
        } catch (Exception e) {
            // Covers the IOException openCamera throws when the MediaStore row or the folder
            // cannot be created, and any other failure while launching.
            error = "Cannot create the image file: " + e.getMessage();
        }
        Log.d("Orin: ImgPickA", error);
        // use_camera is echoed back so the caller can tell which mode failed.
        setResult(RESULT_CANCELED, new Intent().putExtra("extra.error", error).putExtra("extra.use_camera", cameraMode));
        finish();
    }

    private void openCamera(Intent intent) throws IOException {
        String name = intent.getStringExtra("extra.camera_filename");
        // A missing or empty name becomes IMG_ plus the timestamp; a name without a dot gets .jpg,
        // so photo becomes photo.jpg while photo.png is kept. Either way the name contains a dot
        // afterwards, which the renaming loop below relies on.
        if (name == null || name.isEmpty()) {
            name = "IMG_" + dateFormat.format(new Date()) + ".jpg";
        } else if (name.indexOf('.') < 0) {
            name = name + ".jpg";
        }
        // A missing folder means directly in Pictures.
        String folder = intent.getStringExtra("extra.folder_name");
        if (folder == null) {
            folder = "";
        }
        if (Build.VERSION.SDK_INT >= 29) {
            // MediaStore gives a taken name a suffix itself.
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder.isEmpty() ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_PICTURES + "/" + folder);
            // insert returns null when the row cannot be created; that becomes an IOException so
            // onCreate reports it. On this path cameraFile stays null and only the Uri is kept.
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (cameraUri == null) {
                throw new IOException("MediaStore insert failed");
            }
        } else {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
            // A folder that neither exists nor can be made aborts before the camera starts.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File file = new File(dir, name);
            boolean replace = intent.getBooleanExtra("extra.camera_replace_if_exist", false);
            int dot = name.lastIndexOf('.');
            // Unless replacing is asked for, a taken name gets _1, _2 and so on before its last
            // dot: with photo.jpg and photo_1.jpg present, the file becomes photo_2.jpg.
            for (int n = 1; !replace && file.exists(); n++) {
                file = new File(dir, name.substring(0, dot) + "_" + n + name.substring(dot));
            }
            cameraFile = file;
            // The authority is the package name plus fp_authority and must match the FileProvider
            // declared for the app, or getUriForFile throws IllegalArgumentException.
            cameraUri = FileProvider.getUriForFile(this, getPackageName() + "." + getString(R.string.fp_authority), file);
        }
        Log.d("Orin: ImgPickA", "Camera target: " + cameraUri + " " + cameraFile);
        // Recorded as the camera starts and saved with the rest of the camera state.
        lastModified = System.currentTimeMillis();
        // EXTRA_OUTPUT makes the camera write into the prepared Uri, and the write grant lets the
        // camera app write to a Uri this app owns.
        cameraLauncher.launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path exists only on the file-based camera path; the Uri and timestamp are always
        // stored, the Uri possibly null after a gallery pick.
        if (cameraFile != null) {
            outState.putString("extra.file_path", cameraFile.getAbsolutePath());
        }
        outState.putParcelable("extra.camera_uri", cameraUri);
        outState.putLong("extra.file_last_modified", lastModified);
    }
}
