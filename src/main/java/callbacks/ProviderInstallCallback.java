/*
 * Receives the outcome of a ProviderInstaller update and only logs it; neither branch retries.
 */
package callbacks;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.security.ProviderInstaller;

/**
 * Result of the security provider update started by MainActivity (kind 5): both outcomes are only
 * logged.
 */
public final class ProviderInstallCallback implements ProviderInstaller.ProviderInstallListener {
    /**
     * Neither callback reads this field.
     */
    public final int kind;

    public ProviderInstallCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onProviderInstalled() {
        Log.d("Nova: MainA", "security provider installed");
    }

    @Override
    public final void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
        // Only the error code is logged; recoveryIntent is not used.
        Log.d("Nova: MainA", "security provider not installed: " + errorCode);
    }
}
