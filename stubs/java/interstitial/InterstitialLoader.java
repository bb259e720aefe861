// Stands in for Google Mobile Ads' InterstitialAd.load (not served): offline, decided by MobileAds' load rule.
package interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;

import adsdk.AdLoadError;
import adsdk.AdRequestSpec;

public final class InterstitialLoader {
    /** The result comes on the main looper after 100 ms. */
    public static void load(Context context, String adUnitId, AdRequestSpec request, InterstitialLoadCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            AdLoadError error = MobileAds.decide(adUnitId);
            if (error == null) {
                callback.onAdLoaded(adUnitId);
            } else {
                callback.onAdFailedToLoad(error);
            }
        }, 100L);
    }
}
