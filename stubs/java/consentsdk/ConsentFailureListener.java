// Stands in for the UMP consent SDK's OnConsentInfoUpdateFailureListener (not served).
package consentsdk;

public interface ConsentFailureListener {
    void onConsentInfoUpdateFailure(FormError formError);
}
