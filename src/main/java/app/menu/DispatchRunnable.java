/*
 * Runs one of three deferred steps, chosen by kind, on a target whose type depends on that kind.
 * Kind 0 folds the view model's peak image size into a saved maximum, kind 10 refreshes the viewer
 * controls and kind 11 shows a progress bar. Any other kind does nothing when run.
 */
package app.menu;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import angel.viewmodel.MainViewModel;

import app.gallery.RvImageHolder;

import app.image.ViewerControlsHolder;

/**
 * The app's deferred actions, selected by {@code kind}: 0 stores the peak image size of the view
 * model, 10 refreshes the viewer controls, 11 shows the bottom progress bar.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); it is fixed at construction.
     */
    public final int kind;
    /**
     * Each branch casts this to a different type, so pairing a kind with the wrong target fails
     * with ClassCastException only when run() executes.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainViewModel mainViewModel = (MainViewModel) this.target;
                // The LiveData is raw, so its value is cast to Integer below.
                MutableLiveData peakLiveData = mainViewModel.peakImageMb;
                // The peak is stored only when it exceeds the saved maximum (default 150), so the
                // preference only grows. With 150 saved, a peak of 180 writes 180 and a peak of
                // 120 writes nothing.
                Integer num = (Integer) peakLiveData.getValue();
                if (num != null) {
                    int intValue = num.intValue();
                    // The preference is read and written through the view model's app context,
                    // under the same key and with the same default.
                    if (intValue > PreferenceManager.getDefaultSharedPreferences(mainViewModel.getAppContext()).getInt("p_max_loaded_image_mb", 150)) {
                        PreferenceManager.getDefaultSharedPreferences(mainViewModel.getAppContext()).edit().putInt("p_max_loaded_image_mb", intValue).apply();
                    }
                    // Resetting to -1 starts a new peak; a null value skips both the write and the
                    // reset.
                    peakLiveData.setValue(-1);
                }
                // Cleared on every run, even when no peak was recorded.
                mainViewModel.pendingDispatch = null;
                return;
            }
            // The target must be a ViewerControlsHolder for this kind.
            case 10:
                ((ViewerControlsHolder) this.target).updateControls();
                return;
            // This only makes the bar visible; nothing in this class hides it again.
            case 11:
                ((RvImageHolder) this.target).progressBar.setVisibility(View.VISIBLE);
                return;
        }
    }
}
