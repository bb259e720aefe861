/*
 * Exercises the lock button. A tap keeps the screen on, locks the drawer closed, hides the results
 * and may fix orientation. A horizontal flick moves the button to one side and stores that side in
 * preferences. Counted touches trigger an interstitial, back closes open layers one at a time, and
 * resuming pulses the button. Touches are synthesized on the button itself, and time is advanced
 * on the main looper's clock in 16 ms steps, with the drawer's scroll stepped by hand. beforeStart
 * consults the running test's name so that only touchCountRules gets an interstitial that never
 * fills.
 */
package twitch.angelandroidapps.tracerlightbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import adsdk.AdLoadError;

/** Issue 7: lock and full screen, touch count and interstitial, moving the lock button, back, pulse. */
public class LockTest extends AppTest {
    @Rule
    public final TestName testName = new TestName();
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<String> interstitialLoads = new ArrayList<>();

    /** touchCountRules: the interstitial never fills, and each load of it is recorded. */
    @Override
    protected void beforeStart() {
        if (testName.getMethodName().equals("touchCountRules")) {
            // Other ad units keep the default decision; each interstitial request is recorded and
            // answered with a no-fill AdLoadError.
            MobileAds.setLoadRule(unit -> {
                if (!unit.endsWith("interstitial")) {
                    return MobileAds.DEFAULT_RULE.decide(unit);
                }
                interstitialLoads.add(unit);
                return new AdLoadError(3, "No fill.");
            });
        }
    }

    /** Moves the main looper's clock on by millis in one step, running what falls due. */
    private static void run(long millis) {
        // Unlike idle(), this advances the clock, so delayed posts and animations progress; one
        // run(200) runs everything due within those 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs about a second of 16 ms frames. Robolectric draws none, so the drawer's slide is stepped
     * here as each drawn frame would.
     */
    private void frames() {
        DrawerLayout drawer = view(R.id.drawer);
        // Sixty 16 ms steps advance the clock 960 ms, and computeScroll after each step moves the
        // drawer's settle on as a drawn frame would.
        for (int i = 0; i < 60; i++) {
            run(16);
            drawer.computeScroll();
        }
    }

    /** A finger going down on the lock button, moving by (dx, dy) and lifting 30 ms later. */
    private void swipeLock(float dx, float dy) {
        View fab = view(R.id.fab_lock);
        // Coordinates are relative to the button, starting at its centre. The three later events
        // are 10 ms apart and reach (dx, dy) in thirds; for example, dx -300 gives -100, -200 and
        // -300, the last being the lift. The two rounds of frames afterwards give the resulting
        // animation about 1.9 s to finish.
        long t = SystemClock.uptimeMillis();
        float x = fab.getWidth() / 2f, y = fab.getHeight() / 2f;
        fab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 3; i++) {
            int action = i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            fab.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, x + dx * i / 3, y + dy * i / 3, 0));
        }
        frames();
        frames();
    }

    private void tapLock() {
        // A touch with no movement is the tap, so taps go through the same touch path as flicks.
        swipeLock(0, 0);
    }

    private void tapUnlock() {
        view(R.id.fab_unlock).performClick();
        frames();
    }

    private void back() {
        // Goes through the dispatcher, so registered callbacks receive it newest first, as a
        // system back would.
        activity.getOnBackPressedDispatcher().onBackPressed();
        frames();
    }

    private boolean keptOn() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /** The lock button stands, untranslated, in the left or the right half of the screen. */
    private void assertOnLeft(boolean left) {
        View fab = view(R.id.fab_lock);
        // Translation must be back at 0, meaning the move animation has ended. The side is then
        // judged from layout: for example, in a 320 px wide parent, a right edge at 150 is below
        // 160 and counts as left.
        assertEquals(0f, fab.getTranslationX(), 0f);
        assertEquals(left, fab.getRight() < ((View) fab.getParent()).getWidth() / 2);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private void pickFirstResult() throws Exception {
        submitSearch("red car");
        RecyclerView grid = view(R.id.rv_image);
        // Results bind after the search answer arrives from the local server, so the test waits
        // until the first cell's image actually has a click listener before clicking it.
        waitUntil("a clickable result", () -> grid.getChildCount() > 0
                && grid.getChildAt(0).findViewById(R.id.rv_item_image).hasOnClickListeners());
        grid.getChildAt(0).findViewById(R.id.rv_item_image).performClick();
        frames();
    }

    @Test
    public void tapLocksAndUnlocks() {
        // Turning auto-rotate on makes the lock also pin portrait; unlocking hands the choice back
        // to the user.
        Settings.System.putInt(activity.getContentResolver(), "accelerometer_rotation", 1);
        DrawerLayout drawer = view(R.id.drawer);
        tapLock();
        assertTrue(keptOn());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        assertEquals(View.GONE, view(R.id.layout_rv_image).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.view_mask).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.layout_brightness).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.fab_unlock).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, activity.getRequestedOrientation());

        tapUnlock();
        assertFalse(keptOn());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
        assertEquals(View.VISIBLE, view(R.id.layout_rv_image).getVisibility());
        assertEquals(View.GONE, view(R.id.view_mask).getVisibility());
        assertEquals(View.GONE, view(R.id.layout_brightness).getVisibility());
        assertEquals(View.GONE, view(R.id.fab_unlock).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.fab_lock).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, activity.getRequestedOrientation());
    }

    @Test
    @Config(qualifiers = "land")
    public void lockFixesOrientationOnlyWhenAutoRotateIsOn() {
        // Without the auto-rotate setting the lock requests no orientation; once it is on, the
        // landscape configuration gives user landscape.
        tapLock();
        assertTrue(keptOn());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        tapUnlock();
        Settings.System.putInt(activity.getContentResolver(), "accelerometer_rotation", 1);
        tapLock();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void tenthTouchShowsInterstitial() throws Exception {
        waitUntil("an interstitial loaded", () -> {
            run(50);
            // run(50) inside the condition moves the clock so the delayed interstitial load can
            // complete; navigator stays null until the fragment sets it.
            return fragment.navigator != null && fragment.navigator.interstitialAd != null;
        });
        // No count yet counts as one, so the first unlock makes two and the ninth makes ten.
        for (int unlocks = 1; unlocks <= 9; unlocks++) {
            // Checked before each round, so a dialog appearing before the ninth unlock fails the
            // test.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            tapLock();
            tapUnlock();
        }
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        // The ad library in these tests shows an interstitial as an AlertDialog whose message is
        // the ad unit id, which is how the right ad is identified.
        assertEquals(activity.getString(R.string.admob_ad_unit_id_interstitial), shadowOf(ad).getMessage().toString());
    }

    @Test
    public void touchCountRules() throws Exception {
        // A picked result counts a touch too, with the same default.
        pickFirstResult();
        // Asserts the count on the view model, where the picked result took it to two.
        assertEquals(Integer.valueOf(2), fragment.getViewModel().totalTouch.getValue());
        // The first interstitial load follows the picked result; touches 3 to 9 then trigger no
        // further load.
        waitUntil("the first interstitial load", () -> {
            run(50);
            return interstitialLoads.size() == 1;
        });
        for (int touch = 3; touch <= 9; touch++) {
            tapLock();
            tapUnlock();
        }
        assertEquals(1, interstitialLoads.size());
        // The tenth touch finds no interstitial ready, so it loads one instead of showing.
        tapLock();
        tapUnlock();
        // run(200) lets the load requested by the tenth touch be recorded before the loads are
        // counted.
        run(200);
        assertEquals(Integer.valueOf(10), fragment.getViewModel().totalTouch.getValue());
        assertEquals(2, interstitialLoads.size());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void leftFlingKeepsLockButtonLeftAfterRecreation() {
        // A 300 px leftward flick moves the button and stores true under p_lock_at_left_hand_side.
        // The check after recreate shows the side is restored, not merely left in place in the old
        // view.
        swipeLock(-300, 0);
        assertOnLeft(true);
        assertTrue(prefs().getBoolean("p_lock_at_left_hand_side", false));
        controller.recreate();
        activity = controller.get();
        idle();
        assertOnLeft(true);
    }

    @Test
    public void flingRules() {
        swipeLock(-60, 0);
        swipeLock(-150, -300);
        // Too short or mostly vertical: no move, and no tap either.
        assertOnLeft(false);
        // contains() must be false, so neither short nor vertical swipe wrote the key at all.
        assertFalse(prefs().contains("p_lock_at_left_hand_side"));
        assertEquals(View.GONE, view(R.id.fab_unlock).getVisibility());
        swipeLock(-300, 0);
        // A new start reads the stored side.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        assertOnLeft(true);
        // A rightward flick moves the button back and stores false, so the default of true in the
        // read below cannot pass by accident.
        swipeLock(300, 0);
        assertOnLeft(false);
        assertFalse(prefs().getBoolean("p_lock_at_left_hand_side", true));
    }

    @Test
    public void backUnwindsLayersThenFinishes() throws Exception {
        // Opens layers in order: a shown picture with its link, the links card, then the drawer
        // through the toolbar's navigation ImageButton. Each back then closes the newest layer:
        // the links card, the drawer, the lock (screen-on cleared, close button back), the close
        // button, and the picture's link text. Only the sixth back finishes the activity.
        pickFirstResult();
        TextView link = view(R.id.tv_link);
        waitUntil("the link shown", () -> link.getText().length() > 0);
        view(R.id.iv_show_links).performClick();
        Toolbar toolbar = view(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        frames();
        DrawerLayout drawer = view(R.id.drawer);
        assertEquals(View.VISIBLE, view(R.id.mcv_rv_links).getVisibility());
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        back();
        assertEquals(View.GONE, view(R.id.mcv_rv_links).getVisibility());
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        back();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        tapLock();
        back();
        assertFalse(keptOn());
        assertEquals(View.VISIBLE, view(R.id.fab_lock).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.iv_close_image).getVisibility());
        back();
        assertTrue(view(R.id.iv_close_image).getVisibility() != View.VISIBLE);
        assertTrue(link.getText().length() > 0);
        back();
        assertEquals("", link.getText().toString());
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumePulsesLockButton() {
        View fab = view(R.id.fab_lock);
        // The scale starts at exactly 1. After pause and resume, about a second of frames finds
        // the button above 1.3, and two more seconds bring it back exactly to 1.
        assertEquals(1f, fab.getScaleX(), 0f);
        // Frames now come only as the clock is run, so the pulse can be seen at its peak.
        ShadowChoreographer.setPaused(true);
        controller.pause().resume();
        frames();
        assertTrue(fab.getScaleX() > 1.3f);
        frames();
        frames();
        assertEquals(1f, fab.getScaleX(), 0f);
    }
}
