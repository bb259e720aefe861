// Stands in for the UMP consent SDK's ConsentRequestParameters (not served).
package consentsdk;


import consentparams.ConsentParamsBuilder;

public final class ConsentRequestParams {
    public final boolean tagForUnderAgeOfConsent;
    public final ConsentDebugSettings debugSettings;

    public ConsentRequestParams(ConsentParamsBuilder builder) {
        this.tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
        this.debugSettings = builder.debugSettings;
    }
}
