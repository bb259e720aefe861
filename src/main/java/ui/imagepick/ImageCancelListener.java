/*
 * Used as the negative button of the large-image dialog; it ignores which button was pressed and
 * only shows a short toast saying the image selection was canceled, so nothing is loaded.
 */
package ui.imagepick;

import android.content.DialogInterface;
import android.widget.Toast;

import twitch.angelandroidapps.tracerlightbox.MainActivity;
import twitch.angelandroidapps.tracerlightbox.R;

public final class ImageCancelListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ImageCancelListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = this.activity;
        int i2 = MainActivity.defaultFlags;
        Toast.makeText(mainActivity, mainActivity.getString(R.string.image_selection_canceled), 0).show();
    }
}
