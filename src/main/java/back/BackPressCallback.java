/*
 * Handles the system back press for the main screen. It checks the screen's layers in a fixed
 * order and closes only the first one that is open. When none is open, it disables itself and
 * passes the press on so the activity handles it.
 */
package back;

import android.util.Log;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;

import angel.viewmodel.MainViewModel;

import app.menu.ActionTask;
import app.menu.MainFragment;
import app.menu.MainFragmentObserver;

/**
 * Back navigation of the main screen (kind 1, target a MainFragment). Each press undoes one layer:
 * the open links list, the open drawer, the lock, the shown image, the links card; only then does
 * back leave the activity.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public BackPressCallback(int kind, Object target) {
        // Starts enabled, so it intercepts back presses as soon as it is registered.
        super(true);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleOnBackPressed() {
        MainFragment fragment = (MainFragment) this.target;
        MainViewModel viewModel = fragment.getViewModel();
        // The card's visibility stands for whether the links list is open; a faded-out card does
        // not count.
        if (((View) fragment.rvLinksVH.card).getVisibility() == View.VISIBLE) {
            new ActionTask(fragment, 9).invoke();
        } else if (fragment.drawerVH.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            fragment.drawerVH.drawerLayout.closeDrawers();
        } else if (Boolean.TRUE.equals(viewModel.isPendingDownloads.getValue())) {
            // A true pending-downloads value is handled by observer kind 15, called with false.
            new MainFragmentObserver(fragment, 15).invoke(false);
        } else if (Boolean.TRUE.equals(viewModel.imagePosition.getValue())) {
            new ActionTask(fragment, 11).invoke();
        } else if (fragment.linksVH.link.length() > 0) {
            viewModel.linkText.setValue("");
        } else {
            Log.d("Lumen: MainF", "back: leave");
            // Disabling first stops the dispatcher from calling this callback again, so the
            // repeated onBackPressed reaches the next handler or the activity instead of looping.
            // From then on back presses are not intercepted unless something re-enables the
            // callback.
            setEnabled(false);
            fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
