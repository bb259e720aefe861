// Stands in for the UMP consent SDK's OnConsentInfoUpdateSuccessListener (not served).
package consentsdk;

public interface ConsentUpdateListener {
    void onConsentInfoUpdateSuccess();
}
