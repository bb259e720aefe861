/*
 * From API level 28, every process whose name differs from the package name gets a WebView data
 * directory suffix equal to its process name, because processes can't share a WebView data
 * directory.
 */
package twitch.angelandroidapps.tracerlightbox;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

public final class MainApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = getProcessName();
            if (!Intrinsics.areEqual(processName, getPackageName())) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}
