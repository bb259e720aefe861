/*
 * Connects the consent flow to ActivityResultHandler. After the consent information updates, it
 * asks the consent SDK to load and show a form if one is required, and registers itself as the
 * dismiss listener. The dismiss result goes to the handler.
 */
package callbacks;

import android.util.Log;

import app.ads.ConsentManager;

import consentsdk.ConsentSdk;
import consentsdk.ConsentUpdateListener;
import consentsdk.FormDismissListener;

import twitch.angelandroidapps.tracerlightbox.MainActivity;

import ui.imagepick.ActivityResultHandler;

/**
 * kind 3: the consent information was updated. The consent form is loaded and shown if one is
 * required, and once it is dismissed (or none was needed) the handler gets its error or null.
 */
public final class ConsentCallback implements ConsentUpdateListener, FormDismissListener {
    public final ConsentManager manager;
    public final MainActivity activity;
    public final ActivityResultHandler handler;
    public final int kind;

    public ConsentCallback(ConsentManager consentManager, MainActivity mainActivity, ActivityResultHandler handler, int i) {
        this.manager = consentManager;
        this.activity = mainActivity;
        this.handler = handler;
        this.kind = i;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // Only logs the status; whether a form is shown is decided by the SDK call below.
        Log.d("Lumen: MainA", "consent status: " + this.manager.consentInformation.getConsentStatus());
        ConsentSdk.get(this.activity).loadAndShowConsentFormIfRequired(this.activity, this);
    }

    @Override
    public final void onConsentFormDismissed(consentsdk.FormError formError) {
        // formError is null when nothing went wrong, and is passed on as it is.
        this.handler.applyConsentResult(formError);
    }
}
