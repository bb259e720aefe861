/*
 * Last listener in the banner retry chain: it logs mode 2 load success or failure and posts no
 * further retry.
 */
package app.ads;

import android.util.Log;

import adsdk.AdLoadError;
import adsdk.AdEventListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FallbackAdListener extends AdEventListener {
    @Override
    public final void onAdFailedToLoad(AdLoadError adError) {
        AtomicBoolean atomicBoolean = AdManager.initialized;
        Log.d("Lumen: amob", "No yield:3. " + adError);
    }

    @Override
    public final void onAdLoaded() {
        AtomicBoolean atomicBoolean = AdManager.initialized;
        Log.d("Lumen: amob", "yielded:3");
    }
}
