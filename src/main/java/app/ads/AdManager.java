package app.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.ff0;
import com.google.android.gms.internal.ads.qk;
import com.google.android.gms.internal.ads.te0;
import com.google.android.gms.internal.ads.tk;
import com.google.android.gms.internal.ads.vl;
import com.google.android.gms.internal.ads.vp;
import com.google.android.gms.internal.ads.yq;

import adsdk.AdKind;
import adsdk.AdRequestBuilder;
import adsdk.AdRequestConfiguration;
import adsdk.AdRequestSpec;

import callbacks.AdRequestSender;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import adinit.AdFormatLoader;
import adinit.AdsSettingsHolder;
import adinit.InitTask;
import adinit.MobileAdsInitializer;
import adinit.MobileAdsSettings;

import adutil.Logger;
import adutil.ThreadPools;

import arrays.ArrayUtils;

import interstitial.InterstitialLoader;

import twitch.angelandroidapps.tracerlightbox.R;

public final class AdManager {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final List testDeviceIds = ArrayUtils.listOf(new String[]{"B3EEABB8EE11C2BE770B684D95219ECB", "8256D392B4AD99510FBB8831630885A4", "7953FCE58C4C896B34B36A609C2BEACB", "A44C212BE1004F6D68100E61FA23A25F", "9F435FFBBD5A39BED60E4113B3ACEB00"});
    public final AdRequestSender adRequester;
    public final AdRequestSpec adConfig;
    public vp interstitialAd;

    public AdManager(Context context, AdRequestSender adRequestSender) {
        this.adRequester = adRequestSender;
        // Only the first AdManager in the process runs SDK initialization and test-device setup.
        // Later instances only build their request spec and never load an interstitial from here.
        if (!initialized.getAndSet(true)) {
            AdManagerContext adManagerContext = new AdManagerContext(this, context);
            MobileAdsInitializer initializer = MobileAdsInitializer.getInstance();
            // Queue the listener; only the first caller starts the SDK initialization
            init: {
                // If a start is already in progress, this manager's listener is queued. If the
                // start is done, the interstitial loads at once. Otherwise the initializer is
                // marked initializing, the listener is queued and the start below runs. Breaking
                // out skips the start but not the test-device setup after the block.
                synchronized (initializer.lock) {
                    if (initializer.initializing) {
                        initializer.pendingListeners.add(adManagerContext);
                        break init;
                    }
                    if (initializer.initialized) {
                        initializer.status();
                        loadInterstitial(context);
                        break init;
                    }
                    initializer.initializing = true;
                    initializer.pendingListeners.add(adManagerContext);
                }
                synchronized (initializer.settingsLock) {
                    try {
                        initializer.connect(context);
                        MobileAdsSettings mobileAdsSettings = initializer.settings;
                        if (mobileAdsSettings != null) {
                            mobileAdsSettings.registerInitCallback(new te0(1, initializer));
                            initializer.settings.registerAdapterSource(new yq());
                        }
                        initializer.configuration.getClass();
                        initializer.configuration.getClass();
                    } catch (RemoteException e) {
                        Logger.error("MobileAdsSettingManager initialization failed", e);
                    }
                    tk.a(context);
                    qk flag = tk.sc;
                    // Two flags pick the thread: the background pool, the secondary pool, or by
                    // default the calling thread.
                    if (((Boolean) vl.a.u()).booleanValue() && ((Boolean) AdsSettingsHolder.INSTANCE.flags.read(flag)).booleanValue()) {
                        Logger.debug("Initializing on bg thread");
                        ThreadPools.background.execute(new InitTask(initializer, 1));
                    } else if (((Boolean) vl.b.u()).booleanValue() && ((Boolean) AdsSettingsHolder.INSTANCE.flags.read(flag)).booleanValue()) {
                        ThreadPools.secondary.execute(new InitTask(initializer, 0));
                    } else {
                        Logger.debug("Initializing on calling thread");
                        initializer.initializeNow();
                    }
                    initializer.interstitialLoader = new AdFormatLoader(context, AdKind.INTERSTITIAL);
                    initializer.rewardedLoader = new AdFormatLoader(context, AdKind.REWARDED);
                    initializer.appOpenLoader = new AdFormatLoader(context, AdKind.APP_OPEN_AD);
                }
            }
            MobileAds.b();
            MobileAds.a();
            // The test IDs are copied into a fresh list; a null list leaves it empty.
            ArrayList list = new ArrayList<>();
            List ids = testDeviceIds;
            list.clear();
            if (ids != null) {
                list.addAll(ids);
            }
            MobileAds.c(new AdRequestConfiguration(list));
        }

        AdRequestBuilder builder = new AdRequestBuilder(0);
        this.adConfig = new AdRequestSpec(builder);
    }

    /**
     * Each load uses a fresh request spec and clears the current interstitial first, so the field
     * stays null until it is assigned again.
     */
    public final void loadInterstitial(Context context) {
        AdRequestBuilder builder = new AdRequestBuilder(0);
        AdRequestSpec adConfig = new AdRequestSpec(builder);
        this.interstitialAd = null;
        InterstitialLoader.load(context, context.getString(R.string.admob_ad_unit_id_interstitial), adConfig,
            new ff0(this, context)
        );
    }
}
