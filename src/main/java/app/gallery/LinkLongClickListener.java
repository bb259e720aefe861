package app.gallery;

import android.view.View;

import app.linklist.LinksCardHolder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import ui.LinkActionHandler;

import app.menu.MainFragmentObserver;

/**
 * Long-click listener with two modes. Kind 0 hands the bound LinkEntity to the adapter's
 * long-click handler. Other kinds pass the string in x to a MainFragmentObserver.
 */
public final class LinkLongClickListener implements View.OnLongClickListener {
    public final Object holder;
    public final Object data;
    public final int kind;

    public LinkLongClickListener(Object holder, int kind, Object data) {
        this.holder = holder;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (this.kind) {
            case 0: {
                ViewHolder holder = (LinkViewHolder) this.holder;
                GalleryAdapter adapter = (GalleryAdapter) this.data;
                // Position is only valid while the holder is still bound to the adapter of its list.
                // -1 means the holder has no usable position, for example when it is unbound
                // or its list now shows another adapter. The long press is then dropped.
                int position = holder.getBindingAdapterPosition();
                if (position != -1) {
                    ((LinkActionHandler) adapter.longClickListener).invoke(adapter.items.get(position));
                }
                // Not consumed here, while the other kind returns true.
                return false;
            }
            default: {
                LinksCardHolder copiedText = (LinksCardHolder) this.holder;
                MainFragmentObserver copiedHandler = (MainFragmentObserver) this.data;
                // Empty strings are not passed on, but the long press is still consumed.
                if (((String) copiedText.link).length() > 0) {
                    copiedHandler.invoke((String) copiedText.link);
                }

                return true;
            }
        }
    }
}
