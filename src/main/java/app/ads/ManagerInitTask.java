/*
 * The completion callback that the first AdManager passes to MobileAds.initialize; once
 * initialization completes, it starts the first interstitial load with the stored context.
 */
package app.ads;

import android.content.Context;

import adsdk.InitializationListener;

public final class ManagerInitTask extends InitializationListener {
    public final AdManager manager;
    public final Context context;

    public ManagerInitTask(AdManager adManager, Context context) {
        this.manager = adManager;
        this.context = context;
    }

    @Override
    public final void initialize() {
        AdManager adManager = this.manager;
        // getClass() throws NullPointerException if adRequester is null; its result is discarded.
        adManager.adRequester.getClass();
        adManager.loadInterstitial(this.context);
    }
}
