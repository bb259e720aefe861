/*
 * Receives the outcome of an interstitial load and records it in the AdManager's interstitialAd
 * field, which LoadedInterstitial clears again after its dialog is dismissed.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import adsdk.AdLoadError;

import interstitial.InterstitialLoadCallback;

/**
 * The interstitial load callback: a loaded ad is kept on the manager until it is shown, a failed
 * load leaves the manager without one.
 */
public final class InterstitialLoadListener extends InterstitialLoadCallback {
    public final AdManager manager;
    public final Context context;

    public InterstitialLoadListener(AdManager adManager, Context context) {
        this.manager = adManager;
        this.context = context;
    }

    @Override
    public final void onAdLoaded(String adUnitId) {
        Log.d("Lumen: amob", "interstitial loaded");
        // Replaces any ad already held; the context is passed on so the dismissal can start the
        // next load.
        this.manager.interstitialAd = new LoadedInterstitial(this.manager, this.context, adUnitId);
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError adError) {
        Log.d("Lumen: amob", "interstitial failed: " + adError);
        // A failure also drops an ad held from an earlier load.
        this.manager.interstitialAd = null;
    }
}
