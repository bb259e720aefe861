// Stands in for the UMP consent SDK's ConsentRequestParameters.Builder (not served).
package consentparams;

import consentsdk.ConsentDebugSettings;

public final class ConsentParamsBuilder {
    public final int kind;
    public final boolean tagForUnderAgeOfConsent;
    public ConsentDebugSettings debugSettings;

    public ConsentParamsBuilder(int kind, boolean tagForUnderAgeOfConsent) {
        this.kind = kind;
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }
}
