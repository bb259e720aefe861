// Stands in for Google Mobile Ads' MobileAds (not served): initialization, request configuration and an offline fill rule; no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

import adsdk.AdLoadError;
import adsdk.AdRequestConfiguration;
import adsdk.InitializationListener;

public final class MobileAds {
    /** Decides an ad load by its ad unit id: null means the load fills, an error means it fails with that error. */
    public interface LoadRule {
        AdLoadError decide(String adUnitId);
    }

    /** The default rule: the "-high" and "-mid" banner units get no fill; every other unit fills. */
    public static final LoadRule DEFAULT_RULE = adUnitId ->
        adUnitId.contains("-high") || adUnitId.contains("-mid") ? new AdLoadError(3, "No fill.") : null;

    private static volatile LoadRule loadRule = DEFAULT_RULE;
    private static volatile AdRequestConfiguration requestConfiguration = new AdRequestConfiguration(new ArrayList<>());

    /** Nothing to start offline: the listener is posted to the main looper. */
    public static void initialize(Context context, InitializationListener listener) {
        Log.d("MobileAds", "initialize (stand-in, offline)");
        // context is unused and no adapters start, while the real callback also receives an
        // InitializationStatus.
        new Handler(Looper.getMainLooper()).post(listener::initialize);
    }

    /** Sets the request configuration (the test device ids). */
    public static void setRequestConfiguration(AdRequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static AdRequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    /** Test hook: the rule later loads follow; null restores DEFAULT_RULE. */
    public static void setLoadRule(LoadRule rule) {
        loadRule = rule != null ? rule : DEFAULT_RULE;
    }

    /** The outcome of a load of this ad unit under the current rule (null = filled). */
    public static AdLoadError decide(String adUnitId) {
        return loadRule.decide(adUnitId);
    }
}
