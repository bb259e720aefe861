// Stands in for the UMP consent SDK's UserMessagingPlatform (not served): no network, no real form; results come on the main looper.
package consentsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executor;

public final class ConsentSdk {
    private static volatile ConsentSdk instance;

    public final ConsentHost host = new ConsentHost(this);
    /** Runs each task later on the main looper. */
    public final Executor executor = command -> new Handler(Looper.getMainLooper()).post(command);

    public static ConsentSdk get(Context context) {
        if (instance == null) {
            synchronized (ConsentSdk.class) {
                if (instance == null) {
                    instance = new ConsentSdk();
                }
            }
        }
        return instance;
    }

    /** A required form (status 2) counts as shown and answered with consent: status 3, ads allowed. */
    public void loadAndShowConsentFormIfRequired(Activity activity, FormDismissListener listener) {
        if (ConsentStore.status == 2) {
            Log.d("UserMessaging", "consent form shown (stand-in)");
            ConsentStore.setAnswers(3, true);
        }
        executor.execute(() -> listener.onConsentFormDismissed(null));
    }

    /** With consent obtained (status 3) the form counts as shown and dismissed; otherwise it is not required. */
    public void showPrivacyOptionsForm(Activity activity, FormDismissListener listener) {
        FormError error = ConsentStore.status == 3 ? null : new FormError(2, "Privacy options form is not required");
        Log.d("UserMessaging", "privacy options form (stand-in): " + (error == null ? "shown" : error));
        executor.execute(() -> listener.onConsentFormDismissed(error));
    }
}
