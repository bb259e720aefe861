// Stands in for the UMP consent SDK's ConsentInformation (not served): fixed answers that let the app run; tests may set others.
package consentsdk;


public final class ConsentStore {
    /** Consent status, UMP numbering: 0 unknown, 1 not required, 2 required, 3 obtained. */
    public static volatile int status = 1;
    public static volatile boolean canRequestAds = true;
    /** When set, a consent-info update fails with this error. */
    public static volatile FormError requestError;

    public final Object lock = new Object();
    public boolean requested;
    public ConsentRequestParams requestParams;
    public final ConsentSdk sdk;

    public ConsentStore(ConsentSdk sdk) {
        this.sdk = sdk;
    }

    public boolean canRequestAds() {
        return canRequestAds;
    }

    public int getConsentStatus() {
        return status;
    }

    /** Test hook: the answers from now on (status in UMP numbering). */
    public static void setAnswers(int consentStatus, boolean canRequest) {
        status = consentStatus;
        canRequestAds = canRequest;
    }

    /** Test hook: consent-info updates fail with this error; null lets them succeed. */
    public static void setRequestError(FormError error) {
        requestError = error;
    }

    /** Test hook: back to the defaults (not required, ads allowed, no error). */
    public static void reset() {
        setAnswers(1, true);
        requestError = null;
    }
}
