/*
 * Dispatches a consent-form result by kind. Kind 0 treats target as the main activity: it shows
 * any error message as a toast, logs whether ads may be requested and publishes that flag to the
 * view model. Every other kind treats target as an ActivityResultHandler and delegates to its
 * applyConsentResult. The cast of target is tied to kind, so pairing a kind with the wrong object
 * type fails with a ClassCastException.
 */
package ui.imagepick;

import android.util.Log;
import android.widget.Toast;

import app.ads.ConsentManager;
import angel.viewmodel.MainViewModel;

import kotlin.jvm.internal.Intrinsics;

import twitch.angelandroidapps.tracerlightbox.MainActivity;

public final class ConsentResultHandler {
    public final int kind;
    public final Object target;

    public ConsentResultHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    public final void onConsentResult(consentsdk.FormError consentError) {
        switch (this.kind) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                int i = MainActivity.defaultFlags;
                if (consentError != null) {
                    Toast.makeText(activity, consentError.message, 0).show();
                }
                ConsentManager admobConsentManager2 = activity.admobConsentManager;
                // A null consent manager here throws the uninitialized-property exception instead
                // of skipping the update, so the manager must be set before a kind-0 result
                // arrives.
                if (admobConsentManager2 != null) {
                    Log.d("Tobin: MainA", "can request ads? : " + admobConsentManager2.consentInformation.canRequestAds());
                    MainViewModel viewModel = activity.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    ConsentManager admobConsentManager3 = activity.admobConsentManager;
                    if (admobConsentManager3 != null) {
                        viewModel.canRequestAds.setValue(admobConsentManager3.consentInformation.canRequestAds());
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("admobConsentManager");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("admobConsentManager");
                    throw null;
                }
            default:
                ((ActivityResultHandler) this.target).applyConsentResult(consentError);
                return;
        }
    }
}
