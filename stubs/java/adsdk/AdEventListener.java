// Stands in for Google Mobile Ads' AdListener (not served).
package adsdk;

/**
 * Only the load callbacks exist; the real AdListener also has onAdOpened, onAdClicked and
 * onAdClosed.
 */
public abstract class AdEventListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(AdLoadError adError) {
    }
}
