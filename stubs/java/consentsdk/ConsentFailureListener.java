// Stands in for the UMP consent SDK's OnConsentInfoUpdateFailureListener (not served).
package consentsdk;

public interface ConsentFailureListener {
    void onConsentInfoUpdateFailure(c9.a_2 formError);
}
