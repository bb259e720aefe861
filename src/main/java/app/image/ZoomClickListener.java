/*
 * Click listener for the two zoom icons: variant 0 reports true to the callback, and any other
 * variant reports false.
 */
package app.image;

import android.view.View;

import app.menu.MainViewObserver;

public final class ZoomClickListener implements View.OnClickListener {
    public final int variant;
    public final MainViewObserver callback;

    public ZoomClickListener(MainViewObserver callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // ViewerControlsHolder gives the zoom-off icon variant 0 and the zoom-on icon variant 1.
        switch (this.variant) {
            case 0:
                this.callback.invoke(true);
                return;
            default:
                this.callback.invoke(false);
                return;
        }
    }
}
