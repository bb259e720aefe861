// Stands in for Google Mobile Ads' InterstitialAdLoadCallback (not served); a loaded ad is known by its ad unit id.
package interstitial;

import adsdk.AdLoadError;

public abstract class InterstitialLoadCallback {
    public void onAdLoaded(String adUnitId) {
    }

    public void onAdFailedToLoad(AdLoadError adError) {
    }
}
