/*
 * Snackbar callback that only keeps a reference to the main activity and overrides none of the
 * callback methods, so every event gets the default behavior.
 */
package ui.imagepick;

import com.google.android.material.snackbar.Snackbar;

import twitch.angelandroidapps.tracerlightbox.MainActivity;

public final class ActivityHolder extends Snackbar.Callback {
    public final MainActivity activity;

    public ActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
