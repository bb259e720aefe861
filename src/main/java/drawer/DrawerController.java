/*
 * Sets up the navigation drawer once, in its constructor. The toolbar becomes the action bar, a
 * toggle links the toolbar's button to the drawer, and each of the three drawer items closes the
 * drawer and runs its ActionTask.
 */
package drawer;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.menu.ActionTask;

import twitch.angelandroidapps.tracerlightbox.R;

/**
 * The navigation drawer: the toolbar becomes the action bar with a drawer toggle, and the drawer's
 * items share the app, rate it and open the privacy options.
 */
public final class DrawerController {
    public final DrawerLayout drawerLayout;

    public DrawerController(FragmentActivity activity, DrawerLayout drawerLayout, Toolbar toolbar, ActionTask shareApp, ActionTask rateApp, ActionTask privacyOptions) {
        this.drawerLayout = drawerLayout;
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Once the toggle is attached as a listener, this matches its icon to the drawer's current
        // open or closed state.
        toggle.syncState();
        drawerLayout.findViewById(R.id.nd_item_share).setOnClickListener(view -> {
            // Each item closes the drawer before running its action.
            drawerLayout.closeDrawers();
            shareApp.invoke();
        });
        drawerLayout.findViewById(R.id.nd_item_rate).setOnClickListener(view -> {
            drawerLayout.closeDrawers();
            rateApp.invoke();
        });
        drawerLayout.findViewById(R.id.nd_item_privacy).setOnClickListener(view -> {
            drawerLayout.closeDrawers();
            privacyOptions.invoke();
        });
    }
}
