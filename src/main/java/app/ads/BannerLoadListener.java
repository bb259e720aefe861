/*
 * Handles load results for the banners that AdBannerTask loads in modes 0 and 1. On failure it
 * logs the error with the container's pixel size and the requested dp width. It then empties the
 * container and posts the next AdBannerTask step after 100 ms: listener mode 0 posts step 3 and
 * any other mode posts step 4. Success is only logged.
 */
package app.ads;

import android.util.Log;
import android.view.ViewGroup;

import adsdk.AdLoadError;
import adsdk.AdEventListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class BannerLoadListener extends AdEventListener {
    public final int mode;
    public final ViewGroup container;
    /**
     * The dp width the banner was requested at, logged beside the container's pixel width and
     * height.
     */
    public final int width;
    public final AdManager manager;

    public BannerLoadListener(ViewGroup viewGroup, int i, AdManager adManager, int i2) {
        this.mode = i2;
        this.container = viewGroup;
        this.width = i;
        this.manager = adManager;
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError adError) {
        switch (this.mode) {
            case 0:
                AtomicBoolean atomicBoolean = AdManager.initialized;
                Log.d("Lumen: amob", "No yield:1. " + adError);
                Log.d("Lumen: amob", "amob w = " + this.container.getWidth() + " / " + this.width + ", h = " + this.container.getHeight());
                // Clearing removes the failed banner, so the next step's addView does not stack a
                // second view beside it.
                this.container.removeAllViews();
                // Retry with the next ad unit
                this.container.postDelayed(new AdBannerTask(this.manager, this.container, 3), 100L);
                return;

            default:
                AtomicBoolean atomicBoolean2 = AdManager.initialized;
                Log.d("Lumen: amob", "No yield:2. " + adError);
                Log.d("Lumen: amob", "amob w = " + this.container.getWidth() + " / " + this.width + ", h = " + this.container.getHeight());
                this.container.removeAllViews();
                this.container.postDelayed(new AdBannerTask(this.manager, this.container, 4), 100L);
                return;
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (this.mode) {
            case 0:
                AtomicBoolean atomicBoolean = AdManager.initialized;
                Log.d("Lumen: amob", "yielded:1");
                return;

            default:
                AtomicBoolean atomicBoolean2 = AdManager.initialized;
                Log.d("Lumen: amob", "yielded:2");
                return;
        }
    }
}
