// Stands in for Google Mobile Ads' BaseAdView (not served): loads offline and shows a plain grey placeholder.
package adsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

public abstract class AdViewBase extends FrameLayout {
    public String adUnitId;
    public AdSize adSize;
    public AdEventListener adListener;

    protected AdViewBase(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    /** The result comes on the main looper after 100 ms, as MobileAds' load rule decides for this ad unit. */
    public void load(AdRequestSpec request) {
        // request is ignored and nothing is fetched, while the real loadAd downloads and renders
        // an ad; a fill here only shows a grey Test ad text.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            AdLoadError error = MobileAds.decide(adUnitId);
            if (error == null) {
                float density = getResources().getDisplayMetrics().density;
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Test ad");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setBackgroundColor(Color.LTGRAY);
                removeAllViews();
                addView(placeholder, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
            }
            if (adListener != null) {
                if (error == null) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(error);
                }
            }
        }, 100L);
    }
}
