/*
 * Checks sharing and saving of the viewed image, with native graphics so that PNG bytes are really
 * encoded and decoded. Before the activity starts, a full-strength grey scale filter is stored, so
 * every output can be checked for grey pixels. showImage opens the first "red car" result through
 * the UI, menu fires a toolbar item, and the result is read back from the started chooser intent,
 * the rows of a MediaStandIn, the recorded snackbars and the analytics events. The error paths
 * cover having no image shown, having no media store installed, a failed write, and each answer to
 * the storage permission request.
 */
package twitch.angelandroidapps.tracerlightbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import twitch.angelandroidapps.tracerlightbox.data.entities.ImageMeta;

/**
 * NATIVE mode makes BitmapFactory and Bitmap work on real pixels, which assertGreyPngOf needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareSaveTest extends AppTest {
    /** The stored filter: grey scale at full strength. */
    @Override
    protected void beforeStart() {
        // commit writes synchronously, so the filter is stored before the activity reads it at
        // start; type 0 and progress 255 give the full grey scale filter.
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putInt("p_color_filter_type", 0).putInt("p_color_filter_progress", 255).commit();
    }

    @Test
    public void shareOffersShownFilteredPng() throws Exception {
        ImageMeta meta = showImage();
        menu(R.id.menu_share_image);
        Intent[] chooser = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps it;
        // a lambda can only capture a final local.
        waitUntil("chooser", () -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        assertEquals("Share via", String.valueOf(chooser[0].getCharSequenceExtra(Intent.EXTRA_TITLE)));
        // The chooser wraps the SEND intent, whose stream URI must come from the app's own
        // FileProvider authority.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName() + ".fileprovider", stream.getAuthority());
        // Left open: closing a ParcelFileDescriptor needs --add-opens java.io under this JDK.
        assertGreyPngOf(meta, activity.getContentResolver().openInputStream(stream).readAllBytes());
        // Exactly one share event is expected for this image URL.
        assertEquals(1, events("share", meta.getImageUrl()));
    }

    @Test
    public void saveAddsImageUnderPicturesTracer() throws Exception {
        // Installed before the save, so the image goes to these rows and its written file.
        MediaStandIn media = MediaStandIn.install();
        ImageMeta meta = showImage();
        recordSnackbars();
        menu(R.id.menu_save_image);
        waitUntil("saved", () -> snackbarText() != null);
        Uri row = media.rows.keySet().iterator().next();
        ContentValues values = media.rows.get(row);
        assertEquals("Pictures/Tracer", values.getAsString("relative_path"));
        // The display name is img_ with two groups of six digits, then .png.
        assertTrue(values.getAsString("_display_name").matches("img_\\d{6}_\\d{6}\\.png"));
        assertEquals("Saved to Pictures/Tracer/" + values.getAsString("_display_name"), snackbarText());
        assertGreyPngOf(meta, Files.readAllBytes(media.file(row).toPath()));
    }

    /** With no image shown, no media store to take the image (none installed), or a failed write, the user is told. */
    @Test
    public void failuresShowErrors() throws Exception {
        // No image is shown yet, so both menu actions fail at once.
        recordSnackbars();
        menu(R.id.menu_save_image);
        waitForSnackbar("Could not save the image");
        menu(R.id.menu_share_image);
        waitForSnackbar("Could not share the image");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With an image shown but no media store installed, the save still fails.
        showImage();
        snackbars.clear();
        menu(R.id.menu_save_image);
        waitUntil("save answered", () -> snackbarText() != null);
        assertEquals("Could not save the image", snackbarText());
        // The row is made but its image cannot be written: no success, and no empty row left behind.
        MediaStandIn media = MediaStandIn.install();
        media.failWrites = true;
        snackbars.clear();
        menu(R.id.menu_save_image);
        waitUntil("write answered", () -> snackbarText() != null);
        assertEquals("Could not save the image", snackbarText());
        // The failed write leaves the row list empty.
        assertTrue(media.rows.isEmpty());
    }

    /** The below-Q answers to the storage request (302), reached directly on SDK 35. */
    @Test
    public void savePermissionAnswers() throws Exception {
        MediaStandIn media = MediaStandIn.install();
        ImageMeta meta = showImage();
        recordSnackbars();
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // Calls the result handler with request code 302 as the system would; 0 is
        // PERMISSION_GRANTED for both permissions, so the save goes ahead.
        activity.onRequestPermissionsResult(302, STORAGE, new int[]{0, 0});
        waitUntil("saved", () -> snackbarText() != null);
        assertTrue(snackbarText().startsWith("Saved to Pictures/Tracer/img_"));
        assertEquals(1, media.rows.size());
        // A successful save logs an add_to_cart event carrying the image URL as item_id.
        assertEquals(1, events("add_to_cart", meta.getImageUrl()));

        shadowOf(activity.getApplication()).denyPermissions(STORAGE);
        // The same request code is answered with a denial twice; the boolean picks which message
        // the user gets, and only the second case offers the settings action checked below.
        denyStorage(302, true);
        waitForSnackbar("Without storage permission the image cannot be saved.");
        denyStorage(302, false);
        waitForSnackbar("Saving the image needs storage permission.");
        assertSettingsActionOpensAppDetails();
        // The denials saved nothing, so only the row from the granted answer remains.
        assertEquals(1, media.rows.size());
    }

    /** Searches the stand-in server and opens the first result in the viewer, as a user would. */
    private ImageMeta showImage() throws Exception {
        submitSearch("red car");
        RecyclerView grid = view(R.id.rv_image);
        waitUntil("first cell", () -> grid.getChildCount() > 0
                && ((app.gallery.ImageViewHolder) grid.getChildViewHolder(grid.getChildAt(0))).loaded);
        grid.getChildAt(0).findViewById(R.id.rv_item_image).performClick();
        ImageView image = view(R.id.iv_main_image);
        waitUntil("image shown", () -> image.getDrawable() instanceof BitmapDrawable
                && view(R.id.progress_image_loading).getVisibility() == View.GONE);
        // The meta the viewer shows, so callers can compare the output with its image URL.
        return fragment.getViewModel().imageMeta.getValue();
    }

    private void menu(int item) {
        ((Toolbar) view(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        // idle runs the work the menu action posted, so snackbars and intents can be read
        // afterwards.
        idle();
    }

    /** A PNG the size of the shown image, every pixel grey. */
    private static void assertGreyPngOf(ImageMeta meta, byte[] png) {
        // A PNG starts with the byte 0x89 followed by "PNG"; ISO-8859-1 maps each byte to one
        // char.
        assertEquals("\u0089PNG", new String(png, 0, 4, java.nio.charset.StandardCharsets.ISO_8859_1));
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        Uri url = Uri.parse(meta.getImageUrl());
        // The server's image URLs carry w and h parameters, so the saved bitmap must keep the
        // source size, unscaled.
        assertEquals(url.getQueryParameter("w"), String.valueOf(bitmap.getWidth()));
        assertEquals(url.getQueryParameter("h"), String.valueOf(bitmap.getHeight()));
        for (int x = 0; x < bitmap.getWidth(); x += 7) {
            // Samples every 7th column along the diagonal; for a 100 by 50 image, x 14 reads y 7.
            // Grey means red, green and blue are equal, and the failure message gives the pixel in
            // hex.
            int pixel = bitmap.getPixel(x, x * bitmap.getHeight() / bitmap.getWidth());
            assertTrue(Integer.toHexString(pixel), (pixel >> 16 & 0xff) == (pixel & 0xff) && (pixel >> 8 & 0xff) == (pixel & 0xff));
        }
    }

    private static long events(String name, String itemId) {
        return FirebaseAnalytics.recorded().stream()
                .filter(e -> e.name.equals(name) && itemId.equals(e.params.get("item_id"))).count();
    }
}
