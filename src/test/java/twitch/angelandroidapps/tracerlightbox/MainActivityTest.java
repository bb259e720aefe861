/*
 * Checks the state a plain launch of MainActivity reaches. Search, camera and album show while
 * share and save stay hidden, the grid is empty, the banner shows and consent was requested, the
 * navigation button opens the drawer, and no exception was logged. It also checks that the view
 * model shared by the activity and fragment drives the brightness slider.
 */
package twitch.angelandroidapps.tracerlightbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import app.ads.ConsentManager;

public class MainActivityTest extends AppTest {
    @Test
    public void startShowsMainScreen() {
        Menu menu = ((Toolbar) view(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.menu_search).isVisible());
        assertTrue(menu.findItem(R.id.menu_camera).isVisible());
        assertTrue(menu.findItem(R.id.menu_local_album).isVisible());
        assertFalse(menu.findItem(R.id.menu_share_image).isVisible());
        assertFalse(menu.findItem(R.id.menu_save_image).isVisible());
        assertEquals(View.VISIBLE, view(R.id.fab_lock).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.mcv_links).getVisibility());
        assertEquals(0, ((RecyclerView) view(R.id.rv_image)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view(R.id.adView).getVisibility());
        // Read through the static ConsentManager.instance, which startApp nulls before each
        // launch, so this reflects the current launch only.
        assertTrue(ConsentManager.instance.consentInformation.requested);
        assertEquals(Boolean.TRUE, activity.viewModel.canRequestAds.getValue());

        DrawerLayout drawer = view(R.id.drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        Toolbar toolbar = view(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's ImageButton child is its navigation icon; clicking it opens the
            // drawer.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Robolectric draws no frames here, so the drawer's slide is stepped by hand.
        for (int i = 0; i < 20; i++) {
            // Twenty 50 ms steps give the drawer one second of clock time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Any log entry carrying a throwable fails the test and names its tag, so an exception
            // swallowed during startup is still caught.
            assertTrue(item.tag + ": " + item.throwable, item.throwable == null);
        }
    }

    @Test
    public void viewModelValueReachesItsView() {
        activity.viewModel.brightness.setValue(42);
        // idle() delivers the LiveData change to its observer before the slider is read.
        idle();
        SeekBar slider = view(R.id.layout_brightness).findViewById(R.id.sb_slider);
        assertEquals(42, slider.getProgress());
        assertNotNull(fragment.getViewModel());
        // Identity, not equality: the fragment must hold the same instance the activity uses.
        assertTrue(fragment.getViewModel() == activity.viewModel);
    }
}
