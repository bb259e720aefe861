/*
 * Routes a view click to one of three handlers chosen by kind, casting holder and data to the
 * types that kind expects. The pairing is fixed at construction and checked only at click time, so
 * a holder or data of the wrong type fails there with a ClassCastException.
 */
package actions;

import android.view.View;

import app.gallery.GalleryAdapter;
import app.menu.ActionTask;
import app.menu.MainFragmentObserver;

import app.linklist.LinksCardHolder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import ui.LinkActionHandler;

/**
 * Click listener with three modes. Kind 2 is a row of the links list: it hands the bound LinkEntity
 * to the adapter's click handler. Kind 4 is the link text of the links card: it passes the current
 * link to a MainFragmentObserver. Other kinds (5 and 6, the icons) run an ActionTask.
 */
public class ClickAction implements View.OnClickListener {
    public final Object holder;
    public final int kind;
    public final Object data;

    public ClickAction(Object holder, int kind, Object data) {
        this.holder = holder;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 2: {
                // Kind 2 expects data to be the GalleryAdapter and holder one of its ViewHolders;
                // the adapter position indexes adapter.items, so that list must match what the
                // adapter is showing.
                GalleryAdapter adapter = (GalleryAdapter) this.data;
                // -1 when the row is no longer bound to this adapter; the click is then dropped.
                int position = ((ViewHolder) this.holder).getBindingAdapterPosition();
                if (position != -1) {
                    ((LinkActionHandler) adapter.clickListener).invoke(adapter.items.get(position));
                }
                return;
            }
            case 4: {
                // The link is read when clicked, not when the listener was made, so it is whatever
                // the card holds now.
                String link = ((LinksCardHolder) this.holder).link;
                // Empty links are not passed on, as with the long click.
                if (link.length() > 0) {
                    ((MainFragmentObserver) this.data).invoke(link);
                }
                return;
            }
            // Every kind other than 2 and 4, not just 5 and 6, treats data as an ActionTask and
            // ignores holder.
            default:
                ((ActionTask) this.data).invoke();
                return;
        }
    }
}
