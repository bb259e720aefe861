// Stands in for Google Mobile Ads' AdView (not served).
package adsdk;

import android.content.Context;

public final class BannerAdView extends AdViewBase {
    public BannerAdView(Context context) {
        super(context);
    }
}
