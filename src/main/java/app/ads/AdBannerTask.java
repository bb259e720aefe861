/*
 * Builds and loads an adaptive banner into a container view, and walks a retry chain across three
 * ad units when loads fail. Modes 0, 1 and 2 each create a banner sized to the container's width
 * in dp, add it to the container and load it with the manager's shared adConfig. Modes 3 and 4
 * load nothing and only post the next loading step onto the container. A failed mode 0 load goes
 * through BannerLoadListener to mode 3, which posts mode 1; a failed mode 1 load leads to mode 4,
 * which posts mode 2. Mode 2 uses FallbackAdListener, which posts nothing further, so the chain
 * ends there.
 */
package app.ads;

import android.content.Context;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import adsdk.AdSizeFactory;
import adsdk.BannerAdView;
import adsdk.AdViewBase;

import twitch.angelandroidapps.tracerlightbox.R;

public final class AdBannerTask implements Runnable {
    /**
     * Selects the step run() performs: 0, 1 and 2 load a banner; 3 posts mode 1; 4 and any other
     * value post mode 2.
     */
    public final int mode;
    public final ViewGroup container;
    public final AdManager manager;

    public AdBannerTask(ViewGroup viewGroup, AdManager adManager, int i) {
        this.mode = i;
        this.container = viewGroup;
        this.manager = adManager;
    }

    /**
     * Sets the same three fields as the other constructor, with the manager and view parameters in
     * swapped order; BannerLoadListener calls this one.
     */
    public AdBannerTask(AdManager adManager, ViewGroup viewGroup, int i) {
        this.mode = i;
        this.manager = adManager;
        this.container = viewGroup;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ViewGroup viewGroup = this.container;
                // If the container is detached, nothing is loaded and nothing is posted, so the
                // retry chain stops here.
                if (viewGroup.isAttachedToWindow()) {
                    Context context = viewGroup.getContext();
                    AdViewBase bannerAdView = new BannerAdView(context);
                    bannerAdView.setAdUnitId(context.getString(R.string.admob_ad_unit_id_adaptive_high));
                    AdManager adManager = this.manager;
                    // Container width in dp
                    int width = (int) (viewGroup.getWidth() / context.getResources().getDisplayMetrics().density);
                    // For example, a 1080 px wide container at density 2.75 gives 392 dp after
                    // truncation, and the adaptive size is requested for that width.
                    bannerAdView.setAdSize(AdSizeFactory.forWidth(context, width));
                    // The view joins the container before loading, so a failed load leaves it
                    // there until BannerLoadListener clears the container.
                    viewGroup.addView(bannerAdView);
                    // Listener mode 0 makes a failure post mode 3; the dp width is passed only for
                    // its log line.
                    bannerAdView.setAdListener(new BannerLoadListener(viewGroup, width, adManager, 0));
                    bannerAdView.load(adManager.adConfig);
                    return;
                }
                return;

            case 1:
                ViewGroup viewGroup2 = this.container;
                if (viewGroup2.isAttachedToWindow()) {
                    Context context2 = viewGroup2.getContext();
                    AdViewBase bannerAdView2 = new BannerAdView(context2);
                    bannerAdView2.setAdUnitId(context2.getString(R.string.admob_ad_unit_id_adaptive_mid));
                    AdManager adManager2 = this.manager;
                    int width2 = (int) (viewGroup2.getWidth() / context2.getResources().getDisplayMetrics().density);
                    bannerAdView2.setAdSize(AdSizeFactory.forWidth(context2, width2));
                    viewGroup2.addView(bannerAdView2);
                    bannerAdView2.setAdListener(new BannerLoadListener(viewGroup2, width2, adManager2, 1));
                    bannerAdView2.load(adManager2.adConfig);
                    return;
                }
                return;

            case 2:
                ViewGroup viewGroup3 = this.container;
                if (viewGroup3.isAttachedToWindow()) {
                    Context context3 = viewGroup3.getContext();
                    AdViewBase bannerAdView3 = new BannerAdView(context3);
                    bannerAdView3.setAdUnitId(context3.getString(R.string.admob_ad_unit_id_adaptive));
                    // Same dp width computation inline; it is not kept because FallbackAdListener
                    // only logs.
                    bannerAdView3.setAdSize(AdSizeFactory.forWidth(context3, (int) (viewGroup3.getWidth() / context3.getResources().getDisplayMetrics().density)));
                    viewGroup3.addView(bannerAdView3);
                    // This is the last unit tried, and a failure here only logs.
                    bannerAdView3.setAdListener(new FallbackAdListener());
                    AdManager adManager3 = this.manager;
                    bannerAdView3.load(adManager3.adConfig);
                    return;
                }
                return;

            case 3:
                AdManager adManager4 = this.manager;
                // getClass() throws NullPointerException if manager is null; its result is
                // discarded.
                adManager4.getClass();
                ViewGroup viewGroup4 = this.container;
                Intrinsics.checkNotNullParameter(viewGroup4, "view");
                // Posting queues the mid-unit load on the container's message queue rather than
                // loading within this run.
                viewGroup4.post(new AdBannerTask(viewGroup4, adManager4, 1));
                return;

            // Reached for mode 4, which BannerLoadListener posts after a mode 1 failure, and for
            // any unlisted mode.
            default:
                AdManager adManager5 = this.manager;
                adManager5.getClass();
                ViewGroup viewGroup5 = this.container;
                Intrinsics.checkNotNullParameter(viewGroup5, "view");
                viewGroup5.post(new AdBannerTask(viewGroup5, adManager5, 2));
                return;
        }
    }
}
