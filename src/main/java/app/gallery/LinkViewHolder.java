/*
 * Holds the title and URL views of a link row, and wires its tap and long-press listeners once,
 * when the holder is created.
 */
package app.gallery;

import android.view.View;
import android.widget.TextView;

import actions.ClickAction;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import twitch.angelandroidapps.tracerlightbox.R;

public final class LinkViewHolder extends ViewHolder {
    public final TextView titleView;
    public final TextView linkView;

    public LinkViewHolder(GalleryAdapter adapter, View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        linkView = (TextView) itemView.findViewById(R.id.tv_link);
        itemView.setOnClickListener(new ClickAction(this, 2, adapter));
        // Mode 0 looks up the item by binding position at press time, so rebinding the holder
        // needs no new listener.
        itemView.setOnLongClickListener(new LinkLongClickListener(this, 0, adapter));
    }
}
