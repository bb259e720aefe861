/*
 * A ContentObserver that calls the activity's syncBrightness on every change notice, whatever
 * changed; the handler passed in sets the thread that the notice runs on.
 */
package twitch.angelandroidapps.tracerlightbox;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the system screen brightness while MainActivity is resumed and shows each change on the
 * brightness slider.
 */
public final class BrightnessObserver extends ContentObserver {
    public final MainActivity activity;

    public BrightnessObserver(MainActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        activity.syncBrightness();
    }
}
