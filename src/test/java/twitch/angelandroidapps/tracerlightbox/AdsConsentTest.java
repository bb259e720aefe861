/*
 * Robolectric tests of the main screen's ads, consent, share and rate items and search analytics.
 * beforeStart installs an ad load rule that records every unit asked for and decides fill or no
 * fill, then sets the consent answers each test needs by its method name. The tests drive the main
 * looper's clock and read the ad area, drawer items, log, toasts, started intents and recorded
 * analytics events.
 */
package twitch.angelandroidapps.tracerlightbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import adsdk.AdLoadError;
import adsdk.AdViewBase;
import consentsdk.ConsentStore;

public class AdsConsentTest extends AppTest {
    private static final String PKG = "twitch.angelandroidapps.tracerlightbox";
    /**
     * Expected text of the share intent and the web fallback of the rate item.
     */
    private static final String WEB_URL = "https://play.google.com/store/apps/details?id=" + PKG;

    @Rule public final TestName test = new TestName();
    /** Ad units asked for, in order; units ending in one of `failing` get no fill (null: the stand-in's own rule). */
    private final List<String> requested = new ArrayList<>();
    /**
     * Left null by every test except the waterfall one, which sets it for each case before
     * restarting the app.
     */
    private List<String> failing;

    @Override
    protected void beforeStart() {
        // Emptied on each start, so the exact request lists asserted below count only the current
        // run.
        requested.clear();
        // The rule sees every ad request, records its unit and returns an error for no fill or
        // null for a fill.
        MobileAds.setLoadRule(unit -> {
            requested.add(unit);
            if (failing == null) {
                return MobileAds.DEFAULT_RULE.decide(unit);
            }
            // Matches by suffix, so "-high" fails only test/banner-high, and "banner" fails
            // test/banner but not test/banner-mid.
            return failing.stream().anyMatch(unit::endsWith) ? new AdLoadError(3, "No fill.") : null;
        });
        // Consent answers and errors are picked for each test by its method name; all other tests
        // keep the store's defaults.
        switch (test.getMethodName()) {
            case "refusedConsentHidesBannerArea":
                ConsentStore.setAnswers(1, false);
                break;
            case "consentErrorsAreLoggedOrShown":
                ConsentStore.setRequestError(new consentsdk.FormError(1, "offline"));
                // fall through: consent obtained earlier, so a form is available
            case "privacyOptionsShowFormAndReReadAds":
                ConsentStore.setAnswers(3, true);
                break;
        }
    }

    /** Runs the main looper with its clock moving (the ads stand-ins answer after 100 ms) until the condition holds. */
    private static void runUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // A 20-second wall-clock limit turns a condition that never holds into a failure instead
        // of a hang.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Each pass moves the looper clock by 50 ms, so an answer due after 100 ms needs two
            // passes; the short real sleep lets work on other threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    private List<String> bannerRequests() {
        return requested.stream().filter(u -> u.contains("banner")).collect(Collectors.toList());
    }

    /** The unit whose banner the area shows, or null when it shows none. */
    private String shownBanner() {
        ViewGroup area = view(R.id.adView);
        for (int i = 0; i < area.getChildCount(); i++) {
            // Every child of the ad area is taken to be an AdViewBase, and a banner with no child
            // has loaded nothing.
            AdViewBase banner = (AdViewBase) area.getChildAt(i);
            if (banner.getChildCount() > 0) {
                return banner.adUnitId;
            }
        }
        return null;
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    @Test
    public void allowedConsentFillsBannerAreaAfterFailedUnits() throws Exception {
        // With failing left null the default rule decides; the expected list shows the first two
        // banner units got no fill and the third filled the one banner view.
        runUntil("banner", () -> shownBanner() != null);
        assertEquals(View.VISIBLE, view(R.id.adView).getVisibility());
        assertEquals("test/banner", shownBanner());
        assertEquals(1, ((ViewGroup) view(R.id.adView)).getChildCount());
        assertEquals(Arrays.asList("test/banner-high", "test/banner-mid", "test/banner"), bannerRequests());
    }

    @Test
    public void refusedConsentHidesBannerArea() throws Exception {
        // Two seconds of looper time give any ad request a chance to appear; none does, and the
        // navigator is never set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, view(R.id.adView).getVisibility());
        assertTrue(requested.isEmpty());
        assertNull(fragment.navigator);
    }

    /** The waterfall stops at the first unit that fills and ends at the last one; no fill anywhere leaves no ad. */
    @Test
    public void waterfallStopsAtFirstFillAndEndsAtLastUnit() throws Exception {
        // Each case holds the suffixes to fail, the banner expected to show (null for none) and
        // the banner requests expected in order.
        Object[][] cases = {
            {Arrays.asList(), "test/banner-high", Arrays.asList("test/banner-high")},
            {Arrays.asList("-high"), "test/banner-mid", Arrays.asList("test/banner-high", "test/banner-mid")},
            {Arrays.asList("banner-high", "banner-mid", "banner", "interstitial"), null,
                Arrays.asList("test/banner-high", "test/banner-mid", "test/banner")},
        };
        for (Object[] c : cases) {
            // Waits until the previous start's ads have begun before stopping, so each restart
            // begins from a settled app.
            runUntil("ads started", () -> fragment.navigator != null);
            stopApp();
            // Set between stop and start, so the new run's rule uses this case's failures.
            failing = (List<String>) c[0];
            startApp();
            runUntil("banner requests", () -> bannerRequests().size() >= ((List<?>) c[2]).size());
            // Extra looper time after reaching the expected count shows that no further unit is
            // asked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(c[2], bannerRequests());
            assertEquals(c[1], shownBanner());
            // Only the last case fails the interstitial, and only there must it be missing.
            assertEquals(failing.contains("interstitial"), fragment.navigator.interstitialAd == null);
        }
    }

    @Test
    public void interstitialLoadsOnceAdsAreInitialised() throws Exception {
        runUntil("interstitial", () -> fragment.navigator != null && fragment.navigator.interstitialAd != null);
        assertEquals("test/interstitial", fragment.navigator.interstitialAd.adUnitId);
        // After two more seconds, the interstitial must still have been requested only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, requested.stream().filter(u -> u.contains("interstitial")).count());
    }

    @Test
    public void consentIsRequestedOnceAtStart() throws Exception {
        // Exactly one consent info update is logged for the whole start.
        assertEquals(1, ShadowLog.getLogsForTag("UserMessaging").stream()
            .filter(l -> l.msg.startsWith("consent info update")).count());
        // consent not required: ads allowed, no privacy form
        assertEquals(Boolean.TRUE, fragment.getViewModel().canRequestAds.getValue());
        assertEquals(View.GONE, view(R.id.nd_item_privacy).getVisibility());
        assertEquals(View.GONE, view(R.id.separator_privacy).getVisibility());
    }

    @Test
    public void shareAppStartsChooserWithStoreLink() {
        click(R.id.nd_item_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(WEB_URL, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Get Tracer Lightbox on Google Play", send.getStringExtra(Intent.EXTRA_SUBJECT));
        FirebaseAnalytics.Event share = FirebaseAnalytics.recorded().get(FirebaseAnalytics.recorded().size() - 1);
        assertEquals("share", share.name);
        assertEquals("app", share.params.get("content_type"));
    }

    @Test
    public void rateAppOpensStoreOrElseWebPage() {
        click(R.id.nd_item_rate);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + PKG, market.getDataString());

        // no store app takes market:// links; a browser takes the web page
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_URL)), browser);
        click(R.id.nd_item_rate);
        assertEquals(WEB_URL, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyOptionsShowFormAndReReadAds() throws Exception {
        runUntil("banner", () -> shownBanner() != null);
        assertEquals(View.VISIBLE, view(R.id.separator_privacy).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.nd_item_privacy).getVisibility());
        // the user withdraws consent in the form
        ConsentStore.setAnswers(3, false);
        click(R.id.nd_item_privacy);
        assertTrue(ShadowLog.getLogsForTag("UserMessaging").stream().anyMatch(l -> l.msg.endsWith("shown")));
        assertNull(ShadowToast.getLatestToast());
        // Withdrawn consent hides the ad area that was showing a banner.
        assertEquals(View.GONE, view(R.id.adView).getVisibility());
    }

    /** A failed consent request is logged and the stored answers still apply; a failed form shows its message. */
    @Test
    public void consentErrorsAreLoggedOrShown() throws Exception {
        // The failed request is only logged; the answers from the fall-through setup still hold,
        // so the privacy item shows and a banner still loads.
        assertTrue(ShadowLog.getLogsForTag("Tobin: MainA").stream().anyMatch(l -> l.msg.equals("no consent obtained: 1: offline")));
        assertEquals(View.VISIBLE, view(R.id.nd_item_privacy).getVisibility());
        runUntil("banner", () -> shownBanner() != null);

        // With these answers no form is required, so the privacy click shows that message as a
        // toast and the ads are hidden.
        ConsentStore.setAnswers(1, false);
        click(R.id.nd_item_privacy);
        assertEquals("Privacy options form is not required", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.adView).getVisibility());
    }

    /** A search reaches analytics with its query; a blank one (only '+') is not recorded. */
    @Test
    public void searchIsRecordedInAnalyticsUnlessBlank() {
        // Here '+' stands for a space, so "+" is blank and records nothing, while "red+car" is
        // recorded as "red car".
        submitSearch("+");
        submitSearch("red+car");
        List<FirebaseAnalytics.Event> searches = FirebaseAnalytics.recorded().stream()
            .filter(e -> e.name.equals("search")).collect(Collectors.toList());
        assertEquals(1, searches.size());
        assertEquals("red car", searches.get(0).params.get("search_term"));
        assertEquals("text", searches.get(0).params.get("content_type"));
    }
}
