/*
 * Routes options-menu callbacks to one of two handlers, chosen by kind. When kind is 0, owner is
 * cast to MainFragment: creating the menu inflates menu_main and stores two menu items and a
 * search wrapper on main.menuVH, and each selected item id maps to one menuVH method. Any other
 * kind casts owner to MenuCallbacks and forwards create, select and prepare without passing on the
 * menu or item. An owner of the wrong type makes the cast throw ClassCastException.
 */
package app.menu

import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import fragment.MenuCallbacks
import app.image.ImageActionAdapter
import twitch.angelandroidapps.tracerlightbox.R
import twitch.angelandroidapps.tracerlightbox.ui.common.ImageSearchView

/**
 * kind picks the branch in every public method, so owner must be a MainFragment when kind is 0 and
 * a MenuCallbacks otherwise.
 */
class MenuDispatcher(val kind: Int, val owner: Any) {


    fun onCreateOptionsMenu(menu: Menu, opts: MenuInflater) {
        when(kind) {
            0 -> {
                val main = owner as MainFragment
                Log.d("Lightbox: MainF", "onCreateOptionsMenu()")
                opts.inflate(R.menu.menu_main, menu)

                // With no context, for example while detached, this returns after inflating, and
                // the menuVH fields stay as they were.
                val context = main.context ?: return
                with(main.menuVH) {
                    val searchItem = menu.findItem(R.id.menu_search)
                    searchMenuItem = menu.findItem(R.id.menu_share_image);
                    refreshMenuItem = menu.findItem(R.id.menu_save_image)

                    // findItem returns null when the inflated menu has no such id; in that case
                    // searchView keeps its previous value.
                    if (null != searchItem) {
                        val view = searchItem.actionView as SearchView
                        searchView = ImageSearchView(context, view,
                            ImageActionAdapter(this),
                            ImageActionAdapter(this),
                            ImageActionAdapter(this)
                        )
                    }

                    // The ?. calls skip any item that findItem did not find.
                    if (!searchOpen) {
                        searchOpen = false;
                        searchMenuItem?.isVisible = false
                        refreshMenuItem?.isVisible = false
                    }

                }
            }

            else -> {
                val cb = owner as MenuCallbacks
                return cb.createOptionsMenu()
            }
        }
    }

    fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (kind) {
            0 -> {

                val main = owner as MainFragment
                val self = main.menuVH

                when (item.itemId) {
                    R.id.menu_search ->                         {


                        val view = item.actionView as SearchView
                        // Passing false fills in the stored query without submitting it.
                        view.setQuery(self.query, false);
                        view.isSelected = true;

                        return true;
                    }
                    R.id.menu_camera -> {
                        self.onHide();
                        return true
                    }
                    R.id.menu_local_album -> {
                        self.onShow();
                        return true;
                    }

                    R.id.menu_share_image -> {
                        self.onStart();
                        return true;
                    }

                    R.id.menu_save_image -> {
                        self.onStop();
                        return true;
                    }


                    else -> {
                        // The home button is consumed with only a log line; returning false for
                        // other ids leaves them to the host's default handling.
                        if(item.itemId == android.R.id.home) {
                            Log.d("Lightbox: MainF", "open drawer")
                            return true;
                        }
                        return false
                    }
                }
            }
            else -> {
                val cb = owner as MenuCallbacks
                return cb.optionsItemSelected();
            }
        }

    }

    private fun onDetached() {
    }

    private fun onAttached() {
    }

    fun onPrepareOptionsMenu(menu: Menu) {
        when(kind) {
            // kind 0 does no work when preparing the menu.
            0 -> {

            }
            else -> {
                val cb = owner as MenuCallbacks
                cb.prepareOptionsMenu()
            }
        }
    }


}
