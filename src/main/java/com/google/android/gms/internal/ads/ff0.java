package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

import adsdk.AdLoadError;

import app.ads.AdManager;

import interstitial.InterstitialLoadCallback;

/**
 * The interstitial load callback: a loaded ad is kept on the manager until it is shown, a failed
 * load leaves the manager without one.
 */
public final class ff0 extends InterstitialLoadCallback {
    public final AdManager manager;
    public final Context context;

    public ff0(AdManager adManager, Context context) {
        this.manager = adManager;
        this.context = context;
    }

    @Override
    public final void onAdLoaded(String adUnitId) {
        Log.d("Lumen: amob", "interstitial loaded");
        this.manager.interstitialAd = new vp(this.manager, this.context, adUnitId);
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError adError) {
        Log.d("Lumen: amob", "interstitial failed: " + adError);
        this.manager.interstitialAd = null;
    }
}
