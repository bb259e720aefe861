/*
 * Feeds a RecyclerView from one list in one of two fixed modes, chosen by the constructor: image
 * cells or link rows. Image cells are loaded with Glide, and ImageLoadCallback attaches their tap
 * handlers only after a load succeeds. Link rows get their handlers once, when LinkViewHolder is
 * built. Both view holders read the handler fields back from this adapter.
 */
package app.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.bumptech.glide.Glide;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

import twitch.angelandroidapps.tracerlightbox.R;
import twitch.angelandroidapps.tracerlightbox.data.entities.ImageMeta;
import twitch.angelandroidapps.tracerlightbox.data.entities.LinkEntity;

import ui.ImageActionHandler;
import ui.LinkActionHandler;

public final class GalleryAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * 0 for images and 1 for links. Every override switches on it, and any value other than 0
     * takes the link path.
     */
    public final int kind;
    public final Function1 clickListener;
    public final Function1 longClickListener;
    /**
     * Holds ImageMeta in image mode and LinkEntity in link mode. In image mode it must stay an
     * ArrayList, because binding and counting cast it to one.
     */
    public List items;

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows of one adapter share one layout.
        switch (kind) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_main, parent, false);
                return new ImageViewHolder(this, view);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_link, parent, false);
                return new LinkViewHolder(this, view);
            }
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        switch (kind) {
            case 0: {
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                ImageMeta meta = (ImageMeta) ((ArrayList) items).get(position);
                // A recycled holder may still carry tap listeners for its previous item. Clearing
                // loaded makes them do nothing until the new image is ready.
                imageViewHolder.loaded = false;
                // 0 is View.VISIBLE, and the load callback hides the bar again.
                imageViewHolder.progressBar.setVisibility(0);
                ImageView imageView = imageViewHolder.imageView;
                // The thumbnail is preferred. A meta whose thumbnail is "" loads its full image
                // URL into the cell instead.
                String imgSource = meta.getThumbnail().length() == 0 ? meta.getImageUrl() : meta.getThumbnail();
                // Glide.with(View) picks the request manager of the fragment or activity that holds the view.
                // A context with no activity behind it falls back to the application
                // context.
                // meta goes to the callback so that onResourceReady can attach click listeners for
                // this item.
                Glide.with(imageView).load(imgSource).listener(new ImageLoadCallback(imageViewHolder, 0, meta)).into(imageView);
                return;
            }
            default: {
                LinkViewHolder linkViewHolder = (LinkViewHolder) holder;
                LinkEntity entity = (LinkEntity) items.get(position);
                linkViewHolder.titleView.setText(entity.getText());
                linkViewHolder.linkView.setText(entity.getUrl());
                return;
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (kind) {
            case 0:
                return ((ArrayList) items).size();
            default:
                return items.size();
        }
    }

    public GalleryAdapter(ImageActionHandler clickListener, ImageActionHandler longClickListener) {
        super();
        this.kind = 0;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        // Starts with room for 100 entries, while its size is still 0.
        this.items = new ArrayList<>(100);
    }

    /**
     * Link mode. items starts as the shared EmptyList instance rather than a new list.
     */
    public GalleryAdapter(LinkActionHandler clickListener, LinkActionHandler longClickListener) {
        super();
        this.kind = 1;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        // getItemCount returns 0 until this field is reassigned.
        this.items = EmptyList.INSTANCE;
    }
}
