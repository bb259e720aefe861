package com.google.android.gms.internal.measurement;

import android.database.ContentObserver;
import android.os.Handler;

import twitch.angelandroidapps.tracerlightbox.MainActivity;

/**
 * Watches the system screen brightness while MainActivity is resumed and shows each change on the
 * brightness slider.
 */
public final class a4_2 extends ContentObserver {
    public final MainActivity activity;

    public a4_2(MainActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        activity.syncBrightness();
    }
}
