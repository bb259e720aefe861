// Stands in for the UMP consent SDK's consent-info update request (not served): no network, the answers ConsentStore is set to.
package consentsdk;

import android.app.Activity;
import android.util.Log;


public final class ConsentRequestTask implements Runnable {
    public final ConsentSdk sdk;
    public final Activity activity;
    public final ConsentRequestParams params;
    public final ConsentUpdateListener onSuccess;
    public final ConsentFailureListener onFailure;

    /** The last two arguments are kept as the callers pass them; the stand-in does not read them. */
    public ConsentRequestTask(ConsentSdk sdk, Activity activity, ConsentRequestParams params,
                              ConsentUpdateListener onSuccess, ConsentFailureListener onFailure, int kind, boolean flag) {
        this.sdk = sdk;
        this.activity = activity;
        this.params = params;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void run() {
        FormError error = ConsentStore.requestError;
        Log.d("UserMessaging", "consent info update (stand-in): status " + ConsentStore.status + ", error " + error);
        if (error != null) {
            onFailure.onConsentInfoUpdateFailure(error);
        } else {
            onSuccess.onConsentInfoUpdateSuccess();
        }
    }
}
