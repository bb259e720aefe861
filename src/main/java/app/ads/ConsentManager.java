/*
 * Starts a consent request for MainActivity through the consent SDK. The constructor obtains the
 * context's ConsentStore from the SDK host. gatherConsent builds request params with debug
 * settings, marks the store as requested under its lock, stores the params and submits a
 * ConsentRequestTask to the SDK executor, which then reports through the callback and error
 * listener.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import consentsdk.ConsentDebugSettings;

import consentparams.DebugSettingsBuilder;

import kotlin.jvm.internal.Intrinsics;

import consentsdk.ConsentRequestParams;
import consentsdk.ConsentRequestTask;

import consentlisteners.ConsentErrorListener;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import util.ObjectPool;

import consentsdk.ConsentHost;
import consentsdk.ConsentSdk;
import consentsdk.ConsentStore;

import callbacks.ConsentCallback;

import twitch.angelandroidapps.tracerlightbox.MainActivity;

import ui.imagepick.ActivityResultHandler;

import consentparams.ConsentParamsBuilder;

public final class ConsentManager {
    public static final ObjectPool pool = new ObjectPool(6);
    public static volatile ConsentManager instance;
    public final ConsentStore consentInformation;

    public ConsentManager(Context context) {
        ConsentStore consentStore = (ConsentStore) ((ConsentHost) ConsentSdk.get(context).host).obtain();
        // Fails at once with a NullPointerException if the host returns no store, so
        // consentInformation is non-null afterwards.
        Intrinsics.checkNotNullExpressionValue(consentStore, "getConsentInformation(...)");
        this.consentInformation = consentStore;
    }

    /**
     * Builds a consent request whose debug settings carry two test device IDs and hands it to the
     * SDK executor, so the request runs off the calling thread. Results go to consentCallback and
     * dismissal to consentErrorListener.
     */
    public final void gatherConsent(MainActivity activity, ActivityResultHandler consentResultCallback) {
        Log.d("Lumen: MainA", "gatherConsent: ...");
        DebugSettingsBuilder mixedStateHolder = new DebugSettingsBuilder(activity);
        mixedStateHolder.mode = 1;
        ((ArrayList) mixedStateHolder.testDeviceIds).add("A41D10A02F49587D94DAAD08CFC46ADE");
        ((ArrayList) mixedStateHolder.testDeviceIds).add("9FCA1FF36FE1F2369D94873478E0EA5B");
        ConsentDebugSettings debugSettings = mixedStateHolder.createResult();
        ConsentParamsBuilder consentParamsBuilder = new ConsentParamsBuilder(15, false);
        consentParamsBuilder.debugSettings = debugSettings;
        ConsentRequestParams consentRequestParams = new ConsentRequestParams(consentParamsBuilder);
        ConsentStore consentInformation = this.consentInformation;
        ConsentCallback consentCallback = new ConsentCallback(this, activity, consentResultCallback, 3);
        ConsentErrorListener consentErrorListener = new ConsentErrorListener(13, consentResultCallback);
        // Only the requested flag is written under the store's lock; requestParams is assigned
        // after the lock is released.
        synchronized (consentInformation.lock) {
            consentInformation.requested = true;
        }
        // The same params object is kept on the store and also passed to the task.
        consentInformation.requestParams = consentRequestParams;
        ConsentSdk consentSdk = consentInformation.sdk;
        // getClass() throws NullPointerException if the store's sdk is null, before the task is
        // created.
        consentSdk.getClass();
        ((Executor) consentSdk.executor).execute(new ConsentRequestTask(consentSdk, activity, consentRequestParams, consentCallback, consentErrorListener, 1, false));
    }
}
