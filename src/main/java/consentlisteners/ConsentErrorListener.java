/*
 * Sends a failed consent information update to ActivityResultHandler, through the same method that
 * ConsentCallback calls after a form is dismissed.
 */
package consentlisteners;

import consentsdk.ConsentFailureListener;

import ui.imagepick.ActivityResultHandler;

/**
 * kind 13: the consent request failed; the handler still updates the ad state, with the error.
 */
public final class ConsentErrorListener implements ConsentFailureListener {
    public final int kind;
    public final Object target;

    public ConsentErrorListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The target must be an ActivityResultHandler, or the cast throws ClassCastException.
     */
    @Override
    public final void onConsentInfoUpdateFailure(consentsdk.FormError formError) {
        ((ActivityResultHandler) this.target).applyConsentResult(formError);
    }
}
