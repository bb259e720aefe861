/*
 * Adapts MenuDispatcher to the MenuProvider interface. Each of the three menu callbacks is
 * forwarded unchanged, so creating, preparing and handling the menu all happen in the dispatcher
 * built from kind and owner.
 */
package app.menu;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

/**
 * Registers the options menu of MenuDispatcher with the activity's menu host.
 */
public final class MainMenuProvider implements MenuProvider {
    public final MenuDispatcher dispatcher;

    /**
     * The kind and owner are used only to build the dispatcher.
     */
    public MainMenuProvider(int kind, Object owner) {
        this.dispatcher = new MenuDispatcher(kind, owner);
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        dispatcher.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        dispatcher.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        // The returned boolean tells the host whether the item was handled.
        return dispatcher.onOptionsItemSelected(menuItem);
    }
}
