/*
 * Runs posted work for the image viewer: it rebinds the holder's image against the fragment only
 * while the fragment still has a view, so a post that fires after the view is gone does nothing.
 */
package actions;

import app.image.ImageViewHolder;
import androidx.fragment.app.Fragment;

/**
 * Kind 2: loads the viewer image again (after ImageLoadCallback fell back to the thumbnail), as
 * long as the fragment still has its view.
 */
public final class PostedAction implements Runnable {
    public final Fragment fragment;
    public final int kind;
    public final ImageViewHolder holder;

    public PostedAction(Fragment fragment, int kind, ImageViewHolder holder) {
        this.fragment = fragment;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (this.fragment.getView() != null) {
            this.holder.bindImage(this.fragment);
        }
    }
}
