// Stands in for the UMP consent SDK's ConsentRequestParameters (not served).
package work.runnable;

import com.google.android.gms.internal.ads.vz;

import consentparams.ConsentParamsBuilder;

public final class ConsentRequestParams {
    public final boolean tagForUnderAgeOfConsent;
    public final vz debugSettings;

    public ConsentRequestParams(ConsentParamsBuilder builder) {
        this.tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
        this.debugSettings = builder.debugSettings;
    }
}
