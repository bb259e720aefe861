/*
 * Tests every way an image reaches the main screen. For menu picks, the album or camera item
 * starts ImagePickerActivity, which is built here; a test function answers its gallery or camera
 * request, and the picker's result is handed back to MainActivity. Pictures are solid-colour PNGs
 * stored in MediaStandIn, and assertShown waits until the main image shows that colour and the
 * view model holds the URI. Size tests change p_max_loaded_image_mb to see when loading asks
 * first, and share tests launch with send intents and count app_open analytics events. Native
 * graphics mode makes bitmaps really encode and decode their pixels.
 */
package twitch.angelandroidapps.tracerlightbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import angel.androidapps.imagepicker.ImagePickerActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.function.Function;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.menu.MainFragment;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest extends AppTest {
    /**
     * Null until galleryPicture or the camera test installs it for the current test.
     */
    private MediaStandIn media;

    @Test
    public void albumPictureIsShown() throws Exception {
        Uri picture = galleryPicture(64, 48);
        pick(R.id.menu_local_album, Activity.RESULT_OK, request -> {
            assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
            return new Intent().setData(picture);
        });
        assertShown(picture);
        // The date matches the last_modified value that galleryPicture stored in the row.
        assertEquals(1700000000000L, activity.viewModel.imageUri.getValue().getDate());
    }

    @Test
    public void largePictureAsksFirst() throws Exception {
        // At 1024 × 512 × 4 bytes the estimate is 2,097,152 bytes, or 2 MB, which is above the 1
        // MB limit, so loading asks first.
        setLimitMb(1);
        Uri picture = galleryPicture(1024, 512);
        pick(R.id.menu_local_album, Activity.RESULT_OK, request -> new Intent().setData(picture));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("1024 × 512 pixels and needs about 2 MB"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Image selection canceled", ShadowToast.getTextOfLatestToast());
        assertNull(activity.viewModel.imageUri.getValue());

        // The second pick is accepted. The stored limit still reads 1 right afterwards and becomes
        // 2 only after the clock has run 5 s.
        pick(R.id.menu_local_album, Activity.RESULT_OK, request -> new Intent().setData(picture));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, (int) activity.viewModel.peakImageMb.getValue());
        assertEquals(1, limitMb());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, limitMb());
        assertShown(picture);
    }

    @Test
    public void cameraPhotoIsStoredAndShown() throws Exception {
        // The camera path inserts its own row, so the provider must exist before the pick. The
        // camera's answer writes into EXTRA_OUTPUT and returns no data intent.
        media = MediaStandIn.install();
        pick(R.id.menu_camera, Activity.RESULT_OK, request -> {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
            write(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 80, 60);
            return null;
        });
        // The first key is the row the app inserted for the photo.
        Uri photo = media.rows.keySet().iterator().next();
        assertEquals("Pictures/Tracer", media.rows.get(photo).getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(media.file(photo).length() > 0);
        assertShown(photo);
    }

    @Test
    public void sharedTextIsSearched() throws Exception {
        // The text goes to the local search server, whose request log must show it form-encoded as
        // q=blue+bird.
        launch(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "blue bird"));
        RecyclerView grid = view(R.id.rv_image);
        waitUntil("results", () -> grid.getAdapter().getItemCount() > 0);
        assertEquals("blue bird 1", activity.viewModel.images.getValue().get(0).getTitle());
        try (InputStream in = new URL(serverBase() + "__requests").openStream()) {
            assertTrue(new String(in.readAllBytes()).contains("q=blue+bird"));
        }
        assertEquals(1, appOpenEvents("intent (text)"));
    }

    @Test
    public void sharedImageIsShown() throws Exception {
        Uri picture = galleryPicture(64, 48);
        // newIntent delivers the share to the running activity instead of relaunching it.
        controller.newIntent(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, picture));
        assertShown(picture);
        assertEquals(1, appOpenEvents("intent (image)"));
    }

    /** A share already handled (the activity recreated) or relaunched from recents is not replayed. */
    @Test
    public void oldShareIsSkipped() throws Exception {
        Uri picture = galleryPicture(64, 48);
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, picture);
        // A launch from recents is skipped, so no image is set. The normal launch then handles the
        // share, and recreate must not handle it again, leaving one app_open event.
        launch(new Intent(share).addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY));
        assertNull(activity.viewModel.imageUri.getValue());
        launch(share);
        controller.recreate();
        idle();
        assertEquals(1, appOpenEvents("intent (image)"));
    }

    /** Rules of the size estimate: whole MB at 4 bytes a pixel, rounded down; only above the limit asks. */
    @Test
    public void estimateAtTheLimitLoadsWithoutAsking() throws Exception {
        setLimitMb(1);
        // The arithmetic: 1024 × 400 × 4 = 1,638,400 bytes, and 1,638,400 / 1,048,576 rounds down
        // to 1, equal to the limit, so no dialog appears.
        Uri picture = galleryPicture(1024, 400); // 1.56 MB, estimated as 1
        pick(R.id.menu_local_album, Activity.RESULT_OK, request -> new Intent().setData(picture));
        assertNull(ShadowDialog.getLatestDialog());
        assertShown(picture);
    }

    @Test
    public void failedPickSaysWhy() throws Exception {
        // A canceled gallery result gives the same toast as an empty one.
        pick(R.id.menu_local_album, Activity.RESULT_CANCELED, request -> null);
        assertEquals("No image selected", ShadowToast.getTextOfLatestToast());
        // With this set, an intent no activity resolves fails to start, so the picker finishes
        // without a request and the null app is never called.
        shadowOf(activity.getApplication()).checkActivities(true); // no gallery or camera app on the device
        ShadowToast.reset();
        pick(R.id.menu_local_album, Activity.RESULT_OK, null);
        assertEquals("No image selected", ShadowToast.getTextOfLatestToast());
        pick(R.id.menu_camera, Activity.RESULT_OK, null);
        assertEquals("No camera app could take the picture", ShadowToast.getTextOfLatestToast());
        assertNull(activity.viewModel.imageUri.getValue());
    }

    /** The below-Q answers to the storage request (301), reached directly on SDK 35. */
    @Test
    public void cameraPermissionAnswers() throws Exception {
        // Recording starts before the denials so both snackbars are captured.
        recordSnackbars();
        // With rationale shown one text appears; without it the other text appears, with an action
        // that opens the app's settings page.
        denyStorage(301, true);
        waitForSnackbar("Without storage permission the camera cannot be used.");
        denyStorage(301, false);
        waitForSnackbar("The camera needs storage permission to save the picture.");
        assertSettingsActionOpensAppDetails();

        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // Once granted, a 301 result with 0 (PERMISSION_GRANTED) in both slots opens the picker in
        // camera mode.
        activity.onRequestPermissionsResult(301, STORAGE, new int[]{0, 0});
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("extra.use_camera", false));
    }

    /** Chooses the menu item, runs the picker it opens, lets app (the gallery or camera) answer it, and returns the result. */
    private void pick(int menuItem, int resultCode, Function<Intent, Intent> app) {
        ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(menuItem, 0);
        // After idle(), the started picker is recorded on the activity's shadow, not launched, so
        // it is built by hand below.
        idle();
        Intent toPicker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // During setup the picker starts its gallery or camera request, or finishes at once if
        // none can start.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        // Null when the picker could start no app; app is then not called.
        if (request != null) {
            shadowOf(picker).receiveResult(request.intent, resultCode, app.apply(request.intent));
        }
        // The picker must have finished by now. Its result code and data reach MainActivity under
        // the original request intent.
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** A PNG in the gallery (the media stand-in), last modified at 1700000000000. */
    private Uri galleryPicture(int width, int height) throws Exception {
        if (media == null) {
            media = MediaStandIn.install();
        }
        ContentValues values = new ContentValues();
        values.put("last_modified", 1700000000000L);
        // insert returns a new row URI with its own stream suppliers, which write then fills.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        write(uri, width, height);
        return uri;
    }

    private void write(Uri uri, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid colour means any pixel still matches after scaling. Quality 100 is ignored for
        // PNG, which is lossless.
        bitmap.eraseColor(0xff3366cc);
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A failed write, for example with failWrites set, fails the test as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    private void assertShown(Uri uri) throws InterruptedException {
        ImageView image = view(R.id.iv_main_image);
        // The drawable must be a bitmap and the loading spinner gone before checking. The centre
        // pixel is used because edges could be blended by scaling.
        waitUntil("picture shown", () -> image.getDrawable() instanceof BitmapDrawable
                && view(R.id.progress_image_loading).getVisibility() == View.GONE);
        // Compares the URI the view model holds, not just what the view shows.
        assertEquals(uri, activity.viewModel.imageUri.getValue().getUri());
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(0xff3366cc, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    private void launch(Intent intent) {
        controller.pause().stop().destroy();
        // Replaces the launcher-started activity with one built from the intent. The fragment is
        // looked up again because it belongs to the new activity.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle();
        fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private long appOpenEvents(String contentType) {
        // Counts recorded app_open events whose content_type matches, for example "intent
        // (image)".
        return FirebaseAnalytics.recorded().stream()
                .filter(e -> e.name.equals("app_open") && contentType.equals(e.params.get("content_type"))).count();
    }

    private void setLimitMb(int mb) {
        // commit() writes synchronously, so the limit is in place before the next pick reads it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("p_max_loaded_image_mb", mb).commit();
    }

    private int limitMb() {
        // Returns 150 when nothing is stored.
        return PreferenceManager.getDefaultSharedPreferences(activity).getInt("p_max_loaded_image_mb", 150);
    }
}
