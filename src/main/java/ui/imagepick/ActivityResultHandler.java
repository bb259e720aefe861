/*
 * Handles the result of the image-picking activity and also applies consent outcomes to the main
 * view model. A successful result with data goes to ImageSelectedHandler together with the file's
 * last-modified time. Any other result prints an error text and shows a toast chosen by whether
 * the camera was requested. The consent path reads the status and the ad permission from the
 * activity's consent manager and publishes them as view-model values.
 */
package ui.imagepick;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.ads.ConsentManager;
import angel.viewmodel.MainViewModel;

import kotlin.jvm.internal.Intrinsics;

import twitch.angelandroidapps.tracerlightbox.MainActivity;
import twitch.angelandroidapps.tracerlightbox.R;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public ActivityResultHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * The error is only logged; the view-model flags are refreshed from the consent manager
     * whether or not an error arrived. Each access re-reads the activity fields, and a null field
     * raises the uninitialized-property exception, so the trailing throw null is never reached.
     */
    public void applyConsentResult(consentsdk.FormError consentError) {
        if (consentError != null) {
            int i = MainActivity.defaultFlags;
            Log.d("Tobin: MainA", "no consent obtained: " + consentError.errorCode + ": " + consentError.message);
        }
        MainActivity mainActivity = this.activity;
        MainViewModel viewModel = mainActivity.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        ConsentManager admobConsentManager = mainActivity.admobConsentManager;
        if (admobConsentManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("admobConsentManager");
            throw null;
        }
        int status = admobConsentManager.consentInformation.getConsentStatus();
        // formAvailable becomes true only when the consent status equals 3.
        viewModel.formAvailable.setValue(status == 3);
        MainViewModel viewModel2 = mainActivity.viewModel;
        if (viewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        ConsentManager admobConsentManager2 = mainActivity.admobConsentManager;
        if (admobConsentManager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("admobConsentManager");
            throw null;
        }
        viewModel2.canRequestAds.setValue(admobConsentManager2.consentInformation.canRequestAds());
        ConsentManager admobConsentManager3 = mainActivity.admobConsentManager;
        if (admobConsentManager3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("admobConsentManager");
            throw null;
        }
        boolean canRequestAds = admobConsentManager3.consentInformation.canRequestAds();
        ConsentManager admobConsentManager4 = mainActivity.admobConsentManager;
        if (admobConsentManager4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("admobConsentManager");
            throw null;
        }
        // These values are read again only for the debug log line below; they match what was just
        // published unless the consent state changed in between.
        boolean isFormAvailable = false;
        if (admobConsentManager4.consentInformation.getConsentStatus() == 3) {
            isFormAvailable = true;
        }
        Log.d("Tobin: MainA", "requestAds? " + canRequestAds + " formAvailable? " + isFormAvailable + " ");
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        String stringExtra;
        MainActivity mainActivity = this.activity;
        int i = MainActivity.defaultFlags;
        int i2 = activityResult.getResultCode();
        Intent intent = activityResult.getData();
        // -1 is Activity.RESULT_OK; a success code that arrives without an Intent falls through to
        // the error branch.
        if (i2 == -1 && intent != null) {
            Uri uri = intent.getData();
            // A missing extra yields 0 as the modification time.
            long longExtra = intent.getLongExtra("extra.file_last_modified", 0L);
            new ImageSelectedHandler(mainActivity, i2).invoke(uri, Long.valueOf(longExtra));
            return;
        }
        // Null when there is no Intent, which later selects the no-image toast rather than the
        // camera one.
        Boolean valueOf = intent != null ? Boolean.valueOf(intent.getBooleanExtra("extra.use_camera", false)) : null;
        if (intent == null || (stringExtra = intent.getStringExtra("extra.error")) == null) {
            stringExtra = "Unknown Error!";
        }
        System.out.println((Object) stringExtra);
        System.out.println((Object) ("use camera? " + valueOf));
        // areEqual tolerates the null case, so only an explicit true selects the camera message.
        if (Intrinsics.areEqual(valueOf, Boolean.TRUE)) {
            Toast.makeText(mainActivity, R.string.error_no_camera, 0).show();
        } else {
            Toast.makeText(mainActivity, R.string.error_no_image_selected, 0).show();
        }
    }
}
