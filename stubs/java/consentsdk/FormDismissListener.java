// Stands in for the UMP consent SDK's OnConsentFormDismissedListener (not served).
package consentsdk;

public interface FormDismissListener {
    void onConsentFormDismissed(FormError formError);
}
