// Stands in for Google Mobile Ads' anchored adaptive banner size (not served).
package adsdk;

import android.content.Context;

public final class AdSizeFactory {
    /** The full width, and a height of an eighth of it, kept between 50 and 90 dp. */
    public static AdSize forWidth(Context context, int width) {
        // context is unused here, while the real adaptive size is worked out from the device
        // screen.
        return new AdSize(width, Math.max(50, Math.min(90, width / 8)));
    }
}
