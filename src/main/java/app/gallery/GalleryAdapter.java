package app.gallery;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import collections.ViewMap;

import compat.CompatActivity;

import functions.OneArgFunction;

import host.HostFragment;

import java.util.ArrayList;
import java.util.List;

import lists.EmptyItemList;

import managers.ActivityHook;
import managers.ManagerRetriever;

import recycler.ItemAdapter;
import recycler.ItemHolder;

import twitch.angelandroidapps.tracerlightbox.R;
import twitch.angelandroidapps.tracerlightbox.data.entities.ImageMeta;
import twitch.angelandroidapps.tracerlightbox.data.entities.LinkEntity;

import ui.ImageActionHandler;
import ui.LinkActionHandler;

import util.Checks;
import util.ThreadChecks;

/**
 * Adapter whose mode is fixed by the constructor. Kind 0 shows ImageMeta images, and kind 1 shows
 * LinkEntity rows. The listener fields hold the handler type that matches the mode.
 */
public final class GalleryAdapter extends ItemAdapter {
    public final int kind;
    public final OneArgFunction clickListener;
    public final OneArgFunction longClickListener;
    /**
     * Kind 0 casts this to ArrayList everywhere, so in that mode it must stay an ArrayList.
     */
    public List items;

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
    public final void onBindViewHolder(ItemHolder holder, int position) {
        switch (kind) {
            case 0: {
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                ImageMeta meta = (ImageMeta) ((ArrayList) items).get(position);
                // Reset because holders are recycled. The listeners from the previous item's load
                // still hold that item's meta, and this flag blocks them until the new image is
                // ready.
                imageViewHolder.loaded = false;
                // 0 is View.VISIBLE. ImageLoadCallback hides the bar again on both success and
                // failure.
                imageViewHolder.progressBar.setVisibility(0);
                ImageView imageView = imageViewHolder.imageView;
                Context context = imageView.getContext();
                Checks.checkNotNull(context,
                        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                ManagerRetriever retriever = com.bumptech.glide.b_2.a(context).z;
                com.bumptech.glide.o_2 requestManager;
                // Picks the request manager of the fragment or activity that holds the view.
                if (ThreadChecks.isBackgroundThread()) {
                    requestManager = retriever.forContext(imageView.getContext().getApplicationContext());
                } else {
                    Checks.checkNotNull(imageView.getContext(), "Unable to obtain a request manager for a view without a Context");
                    Activity activity = ManagerRetriever.findActivity(imageView.getContext());
                    if (activity != null) {
                        HostFragment hostFragment = null;
                        Fragment fragment = null;
                        if (activity instanceof CompatActivity) {
                            CompatActivity compatActivity = (CompatActivity) activity;
                            ViewMap viewMap = retriever.supportViewMap;
                            // The map belongs to the retriever and is reused on every bind. It is
                            // cleared before filling and again after use, so no stale
                            // view-to-fragment entries remain.
                            viewMap.clear();
                            ManagerRetriever.collectSupportFragmentViews(compatActivity.fragmentController().fragmentManager.getFragments(), viewMap);
                            View content = compatActivity.findViewById(android.R.id.content);
                            // Walks up from the image view toward the content view. The first
                            // ancestor found in the map decides the fragment. The walk also stops
                            // when a parent is not a View.
                            for (View current = imageView; !current.equals(content); current = (View) current.getParent()) {
                                hostFragment = (HostFragment) viewMap.get(current);
                                if (hostFragment != null || !(current.getParent() instanceof View)) {
                                    break;
                                }
                            }
                            viewMap.clear();
                            if (hostFragment != null) {
                                requestManager = retriever.forHostFragment(hostFragment);
                            } else {
                                // No enclosing fragment was found, so the activity's manager is
                                // used.
                                requestManager = retriever.forCompatActivity(compatActivity);
                            }
                        } else {
                            // The same walk as above, but over framework fragments.
                            ViewMap viewMap = retriever.frameworkViewMap;
                            viewMap.clear();
                            retriever.collectFrameworkFragmentViews(activity.getFragmentManager(), viewMap);
                            View content = activity.findViewById(android.R.id.content);
                            for (View current = imageView; !current.equals(content); current = (View) current.getParent()) {
                                fragment = (Fragment) viewMap.get(current);
                                if (fragment != null || !(current.getParent() instanceof View)) {
                                    break;
                                }
                            }
                            viewMap.clear();
                            // Without a matching fragment, the load follows the activity's
                            // lifecycle.
                            if (fragment == null) {
                                requestManager = retriever.forActivity(activity);
                            } else {
                                if (fragment.getActivity() == null) {
                                    throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                                }
                                if (!ThreadChecks.isBackgroundThread()) {
                                    if (fragment.getActivity() != null) {
                                        ActivityHook activityHook = retriever.activityHook;
                                        fragment.getActivity();
                                        activityHook.getClass();
                                    }
                                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                                    requestManager = retriever.forFrameworkFragment(fragment.getActivity(), childFragmentManager, fragment,
                                            fragment.isVisible());
                                } else {
                                    requestManager = retriever.forContext(fragment.getActivity().getApplicationContext());
                                }
                            }
                        }
                    } else {
                        // A context with no activity behind it falls back to the application
                        // context.
                        requestManager = retriever.forContext(imageView.getContext().getApplicationContext());
                    }
                }
                // An empty thumbnail string means the full image URL is loaded instead.
                String imgSource = meta.getThumbnail().length() == 0 ? meta.getImageUrl() : meta.getThumbnail();
                // meta goes to the callback so that onResourceReady can attach click listeners for
                // this item.
                new com.bumptech.glide.l_2(requestManager.v, requestManager, Drawable.class, requestManager.w).C(imgSource).A(new ImageLoadCallback(imageViewHolder, 0, meta)).y(imageView);
                return;
            }
            default: {
                LinkViewHolder linkViewHolder = (LinkViewHolder) holder;
                // Link mode reads items only through List, so it does not depend on ArrayList.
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
                // Must match the ArrayList cast used for kind 0 in onBindViewHolder.
                return ((ArrayList) items).size();
            default:
                return items.size();
        }
    }

    /**
     * Image mode. items starts as an ArrayList with initial capacity 100.
     */
    public GalleryAdapter(ImageActionHandler clickListener, ImageActionHandler longClickListener) {
        super();
        this.kind = 0;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.items = new ArrayList<>(100);
    }

    /**
     * Link mode. items starts as the shared EmptyItemList instance rather than a new list.
     */
    public GalleryAdapter(LinkActionHandler clickListener, LinkActionHandler longClickListener) {
        super();
        this.kind = 1;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.items = EmptyItemList.INSTANCE;
    }
}
