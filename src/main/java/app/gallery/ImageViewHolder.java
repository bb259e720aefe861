/*
 * Holds the progress bar and image view of a gallery cell, plus the adapter whose handlers its
 * listeners call.
 */
package app.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import twitch.angelandroidapps.tracerlightbox.R;

public final class ImageViewHolder extends ViewHolder {

    public final ProgressBar progressBar;
    public final ImageView imageView;
    public final GalleryAdapter adapter;
    /**
     * False from each bind until ImageLoadCallback reports success. The tap and long-press
     * listeners check it.
     */
    public boolean loaded;

    public ImageViewHolder(GalleryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        imageView = (ImageView) itemView.findViewById(R.id.rv_item_image);
    }
}
