package ui.imagepick;

import twitch.angelandroidapps.tracerlightbox.MainActivity;

/**
 * Only keeps a final reference to the activity and adds no behaviour.
 */
public final class ActivityHolder {
    public final MainActivity activity;

    public ActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
