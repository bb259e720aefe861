/*
 * Exercises the image viewer. result brings a "red car" result's cell on screen and keeps its
 * ImageMeta in meta; open taps the cell and waits until the main ImageView holds a bitmap and the
 * loading spinner is gone. Filters are changed through the radio buttons and through the slider,
 * which is moved with the accessibility set-progress action, and the effect is read back from the
 * pixels. Other tests check that settings survive recreation and restart, the flip and gesture
 * toggles, the zoom label, the brightness slider, the filter panel's timing, the filter
 * arithmetic, and the fallback when an image cannot be loaded.
 */
package twitch.angelandroidapps.tracerlightbox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alexvasilkov.gestures.GestureController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.google.firebase.analytics.FirebaseAnalytics;

import filter.FilterType;

import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.menu.MainFragment;
import transform.ImageFilterTransformation;
import twitch.angelandroidapps.tracerlightbox.data.entities.ImageMeta;

public class ViewerTest extends AppTest {
    /**
     * Set by result to the tapped result's meta; the fallback test replaces it with its own.
     */
    private ImageMeta meta;

    private View result(int index) throws Exception {
        submitSearch("red+car");
        RecyclerView grid = view(R.id.rv_image);
        // The count must pass index, so that the position exists to scroll to.
        waitUntil("results", () -> grid.getAdapter().getItemCount() > index);
        grid.scrollToPosition(index);
        waitUntil("thumbnail", () -> grid.findViewHolderForAdapterPosition(index) != null
                && ((app.gallery.ImageViewHolder) grid.findViewHolderForAdapterPosition(index)).loaded);
        meta = fragment.getViewModel().images.getValue().get(index);
        return grid.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.rv_item_image);
    }

    private void open(int index) throws Exception {
        result(index).performClick();
        waitShown();
    }

    private void waitShown() throws Exception {
        ImageView image = view(R.id.iv_main_image);
        waitUntil("image shown", () -> image.getDrawable() instanceof BitmapDrawable
                && view(R.id.progress_image_loading).getVisibility() == View.GONE);
    }

    private int pixel() {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view(R.id.iv_main_image)).getDrawable()).getBitmap();
        // Requires the drawable to be a BitmapDrawable, so it is called only after waitShown.
        return bitmap.getPixel(bitmap.getWidth() / 4, bitmap.getHeight() / 2);
    }

    private void slide(int layoutId, int value) {
        Bundle args = new Bundle();
        // The value is in slider units, 0 to 100; performAccessibilityAction returns false if the
        // bar refuses it, which fails the test.
        args.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, value);
        assertTrue(slider(layoutId).performAccessibilityAction(android.R.id.accessibilityActionSetProgress, args));
        idle();
    }

    private SeekBar slider(int layoutId) {
        return view(layoutId).findViewById(R.id.sb_slider);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private String shareSave() {
        android.view.Menu menu = ((Toolbar) view(R.id.toolbar)).getMenu();
        return menu.findItem(R.id.menu_share_image).isVisible() + " " + menu.findItem(R.id.menu_save_image).isVisible();
    }

    private GestureController gestures() {
        return fragment.imageVH.gestureLayout.getController();
    }

    private static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void tappedResultShowsAndFiltersRerenderIt() throws Exception {
        open(0);
        assertEquals("true true", shareSave());
        assertTrue(FirebaseAnalytics.recorded().toString().contains("select_content {content_type=image, item_id=" + meta.getImageUrl()));
        int original = pixel();
        // At 100 the filter is at full strength, so inverse flips every color channel (XOR
        // 0xFFFFFF) and leaves alpha alone.
        slide(R.id.layout_color_filter, 100);
        click(R.id.rb_filter_inverse);
        waitShown();
        assertEquals(original ^ 0xFFFFFF, pixel());
        // Slider 50 becomes level 127, as 40 becomes 102 below (progress times 255 over 100,
        // truncated). So a channel of 0 becomes 127 and one of 255 becomes 128.
        slide(R.id.layout_color_filter, 50);
        waitShown();
        // inverse at level 127 of 255 brings every channel to c / 255 + 127
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(127 + ((original >> shift) & 0xFF) / 255f, (pixel() >> shift) & 0xFF, 0.6f);
        }
    }

    @Test
    public void filterAndRotateSurviveRecreateAndRestart() throws Exception {
        open(0);
        click(R.id.rb_filter_red_2);
        slide(R.id.layout_color_filter, 40);
        click(R.id.iv_rotate_on);
        // recreate keeps the view model; a new start reads the stored p_color_filter_* and p_allow_rotate
        for (int run = 0; run < 2; run++) {
            if (run == 0) {
                controller.recreate();
            } else {
                controller.pause().stop().destroy();
                controller = Robolectric.buildActivity(MainActivity.class).setup();
            }
            // The old activity and fragment are gone after either run, so both are fetched again
            // before checking.
            activity = controller.get();
            idle();
            fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
            assertTrue(((RadioButton) view(R.id.rb_filter_red_2)).isChecked());
            assertEquals(102, fragment.imageVH.getLevel());
            assertEquals(40, slider(R.id.layout_color_filter).getProgress());
            // Clicking iv_rotate_on earlier turned rotation off.
            assertFalse(gestures().getSettings().isRotationEnabled());
        }
    }

    @Test
    public void longPressOpensSourcePage() throws Exception {
        result(0).performLongClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // A long press on a cell opens the result's source page, not the image file.
        assertEquals(meta.getUrl(), intent.getDataString());
    }

    @Test
    public void closeClearsImageAndHidesShareSave() throws Exception {
        open(0);
        click(R.id.iv_close_image);
        assertNull(((ImageView) view(R.id.iv_main_image)).getDrawable());
        assertEquals("false false", shareSave());
    }

    @Test
    public void flipMirrorsAndBack() throws Exception {
        open(0);
        click(R.id.iv_flip_image);
        // Mirroring is done by scaleX on the gesture layout, so a second flip restores 1.
        assertEquals(-1f, fragment.imageVH.gestureLayout.getScaleX(), 0f);
        click(R.id.iv_flip_image);
        assertEquals(1f, fragment.imageVH.gestureLayout.getScaleX(), 0f);
    }

    @Test
    public void rotateAndZoomTogglesSwitchGesturesAndIcons() throws Exception {
        open(0);
        com.alexvasilkov.gestures.Settings settings = gestures().getSettings();
        // Clicking the shown "on" icon turns the feature off and swaps it for the "off" icon.
        click(R.id.iv_rotate_on);
        assertFalse(settings.isRotationEnabled());
        assertIcons(R.id.iv_rotate_off, R.id.iv_rotate_on);
        click(R.id.iv_zoom_on);
        // Zoom off also turns off double tap.
        assertFalse(settings.isZoomEnabled() || settings.isDoubleTapEnabled());
        assertIcons(R.id.iv_zoom_off, R.id.iv_zoom_on);
        click(R.id.iv_zoom_off);
        assertTrue(settings.isZoomEnabled() && settings.isDoubleTapEnabled());
        assertIcons(R.id.iv_zoom_on, R.id.iv_zoom_off);
    }

    private void assertIcons(int shown, int gone) {
        assertEquals(View.VISIBLE, view(shown).getVisibility());
        assertEquals(View.GONE, view(gone).getVisibility());
    }

    @Test
    public void zoomLabelShowsTwoDecimalsAndClearsAtZero() throws Exception {
        open(0);
        TextView label = view(R.id.tv_zoom_level);
        GestureController gestures = gestures();
        gestures.getState().zoomTo(1.5f, 0f, 0f);
        // updateState notifies the controller's listeners, which set the label.
        gestures.updateState();
        idle();
        assertEquals("1.50x", label.getText().toString());
        // Without bounds a zoom of 0 is not clamped to the minimum, so the zero case is reached.
        gestures.getSettings().disableBounds();
        gestures.getState().set(0f, 0f, 0f, 0f);
        gestures.updateState();
        idle();
        assertEquals("", label.getText().toString());
    }

    @Test
    public void brightnessSliderSetsWindowAndShowsSystemSetting() throws Exception {
        // The lock button is tapped before the brightness slider is used.
        click(R.id.fab_lock);
        slide(R.id.layout_brightness, 55);
        assertEquals(0.55f, activity.getWindow().getAttributes().screenBrightness, 1e-6f);
        slide(R.id.layout_brightness, 5);
        // Slider 5 gives 0.1, not 0.05, so low values are raised to that floor.
        assertEquals(0.1f, activity.getWindow().getAttributes().screenBrightness, 1e-6f);
        SeekBar bar = slider(R.id.layout_brightness);
        // A system brightness of 128 shows as 50 (128 times 100 over 255, truncated), and 255 as
        // 100.
        systemBrightness(128);
        assertEquals(50, bar.getProgress());
        controller.pause();
        systemBrightness(255);
        // While paused, a change to the system setting is not shown; resume reads it again.
        assertEquals(50, bar.getProgress());
        controller.resume();
        idle();
        assertEquals(100, bar.getProgress());
    }

    private void systemBrightness(int value) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        idle();
    }

    @Test
    public void filterTitleAndIconFollowChoiceAndOptionsCollapse() throws Exception {
        open(0);
        View panel = view(R.id.layout_color_filter);
        TextView title = panel.findViewById(R.id.tv_slider_title);
        ImageView icon = panel.findViewById(R.id.iv_slider_icon);
        title.performClick();
        idle();
        assertEquals(View.VISIBLE, view(R.id.layout_filter_options).getVisibility());
        click(R.id.rb_filter_red_2);
        assertEquals("Remove red", title.getText().toString());
        assertEquals(R.drawable.ic_filter_on_black_24, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The icon is tinted in the filter's color with SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(activity.getColor(R.color.red), PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
        later(600);
        settle(5);
        click(R.id.rb_filter_green_1);
        assertEquals("Keep green", title.getText().toString());
        // The green choice came 600 ms after the red one, yet the options are still open 700 ms
        // after it and closed by 1400 ms, so each choice restarts the collapse timer.
        later(700);
        assertEquals(View.VISIBLE, view(R.id.layout_filter_options).getVisibility());
        later(700);
        assertEquals(View.GONE, view(R.id.layout_filter_options).getVisibility());
    }

    @Test
    public void filtersApplyFullyAtTopLevelAndNotAtZero() throws Exception {
        // Expected pixel at level 255 for each FilterType, in ordinal order, so the array must
        // follow the enum's order.
        int[] full = {0xFF3E3E3E, 0xFFDFBF7F, 0xFF200000, 0xFF004000, 0xFF000080, 0xFF004080, 0xFF200080, 0xFF204000};
        for (FilterType type : FilterType.values()) {
            for (int level : new int[]{255, 0}) {
                Bitmap source = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                source.setPixel(0, 0, 0xFF204080);
                Bitmap out = new ImageFilterTransformation(activity, level, type).transform(activity,
                        BitmapResource.obtain(source, Glide.get(activity).getBitmapPool()), 1, 1).get();
                // At level 0 every filter returns the source pixel unchanged.
                assertEquals(type + " at " + level, level == 0 ? 0xFF204080 : full[type.ordinal()], out.getPixel(0, 0));
            }
        }
    }

    @Test
    public void failedImageFallsBackToThumbnailOnceThenStopsLoading() throws Exception {
        // Result 17's image is missing on the server, so opening it requests a /img/missing- URL.
        open(16);
        assertTrue(requests().contains("GET /img/missing-"));
        meta = new ImageMeta();
        meta.setImageUrl(serverBase() + "img/missing-main.png");
        meta.setThumbnail(serverBase() + "img/missing-thumb.png");
        fragment.getViewModel().imageMeta.setValue(meta);
        // Setting a new meta shows the spinner at once, before either load has finished.
        assertEquals(View.VISIBLE, view(R.id.progress_image_loading).getVisibility());
        waitUntil("loading ends", () -> view(R.id.progress_image_loading).getVisibility() == View.GONE);
        // Both the main image and its thumbnail fail, so the view ends with no drawable and no
        // spinner.
        assertNull(((ImageView) view(R.id.iv_main_image)).getDrawable());
        String seen = requests();
        assertTrue(seen.contains("GET /img/missing-main.png") && seen.contains("GET /img/missing-thumb.png"));
    }

    private static String requests() throws Exception {
        // The server's log of received requests, read over plain HTTP.
        return new String(new URL(serverBase() + "__requests").openStream().readAllBytes());
    }
}
