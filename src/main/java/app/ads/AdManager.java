/*
 * Sets up the mobile ads SDK once per process and supplies the request specs for banners and
 * interstitials. The first AdManager constructed initializes the SDK with a ManagerInitTask and
 * registers the test device list; later instances skip both. Once initialization completes,
 * ManagerInitTask calls loadInterstitial. Each instance builds its own adConfig, which
 * AdBannerTask reuses for every banner load.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import adsdk.AdRequestBuilder;
import adsdk.AdRequestConfiguration;
import adsdk.AdRequestSpec;

import callbacks.AdRequestSender;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;

import interstitial.InterstitialLoader;

import twitch.angelandroidapps.tracerlightbox.R;

public final class AdManager {
    /**
     * getAndSet lets only one constructor call, even across threads, see false and perform the
     * one-time SDK setup.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final List testDeviceIds = CollectionsKt.listOf(new String[]{"B3EEABB8EE11C2BE770B684D95219ECB", "82FE31ED47C123C75DDBF5277303538C", "79238682E76DC9CA3C7A2D800E94B6B8", "A41D10A02F49587D94DAAD08CFC46ADE", "9FCA1FF36FE1F2369D94873478E0EA5B"});
    public final AdRequestSender adRequester;
    public final AdRequestSpec adConfig;
    /**
     * Set to null at the start of each loadInterstitial call, before the new load is started.
     */
    public LoadedInterstitial interstitialAd;

    public AdManager(Context context, AdRequestSender adRequestSender) {
        this.adRequester = adRequestSender;
        // Initialization is started before the request configuration is set in this block.
        if (!initialized.getAndSet(true)) {
            MobileAds.initialize(context, new ManagerInitTask(this, context));
            ArrayList list = new ArrayList<>();
            List ids = testDeviceIds;
            list.clear();
            if (ids != null) {
                list.addAll(ids);
            }
            MobileAds.setRequestConfiguration(new AdRequestConfiguration(list));
        }

        AdRequestBuilder builder = new AdRequestBuilder(0);
        this.adConfig = new AdRequestSpec(builder);
    }

    public final void loadInterstitial(Context context) {
        AdRequestBuilder builder = new AdRequestBuilder(0);
        // A fresh spec for each interstitial load, separate from the shared adConfig used for
        // banners.
        AdRequestSpec adConfig = new AdRequestSpec(builder);
        this.interstitialAd = null;
        InterstitialLoader.load(context, context.getString(R.string.admob_ad_unit_id_interstitial), adConfig,
            new InterstitialLoadListener(this, context)
        );
    }
}
