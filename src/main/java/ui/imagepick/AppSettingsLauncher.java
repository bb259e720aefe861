/*
 * Opens the system application-details settings screen for this app when invoked, and returns Unit
 * to satisfy Kotlin's Function0. The mode field picks a switch branch, but both branches build the
 * same Intent, so every mode value leads to the same screen.
 */
package ui.imagepick;

import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import twitch.angelandroidapps.tracerlightbox.MainActivity;

public final class AppSettingsLauncher implements Function0 {
    public final int mode;
    public final MainActivity activity;

    public AppSettingsLauncher(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = this.activity;
                int i = MainActivity.defaultFlags;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package scheme with this app's own package name tells the settings screen
                // which app to show.
                Uri parts = Uri.fromParts("package", mainActivity.getPackageName(), null);
                Intrinsics.checkNotNullExpressionValue(parts, "fromParts(...)");
                intent.setData(parts);
                mainActivity.startActivity(intent);
                return Unit.INSTANCE;
            default:
                MainActivity mainActivity2 = this.activity;
                int i2 = MainActivity.defaultFlags;
                Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri parts2 = Uri.fromParts("package", mainActivity2.getPackageName(), null);
                Intrinsics.checkNotNullExpressionValue(parts2, "fromParts(...)");
                intent2.setData(parts2);
                mainActivity2.startActivity(intent2);
                return Unit.INSTANCE;
        }
    }
}
