// Stands in for the security provider's install task: execute() is ProviderInstaller.installIfNeededAsync.
package k5;

import android.content.Context;

import com.google.android.gms.security.ProviderInstaller;

public final class i_2 {
    public final Context context;
    public final ProviderInstaller.ProviderInstallListener listener;

    public i_2(Context context, ProviderInstaller.ProviderInstallListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void execute() {
        ProviderInstaller.installIfNeededAsync(context, listener);
    }
}
