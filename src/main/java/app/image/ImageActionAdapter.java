package app.image;

import search.ImageActionListener;
import search.ImageMenuListener;
import search.ImageSearchListener;

/**
 * Implements all three search listener interfaces over one shared ImageSearchState.
 */
public final class ImageActionAdapter implements ImageSearchListener, ImageMenuListener, ImageActionListener {
    public final ImageSearchState state;

    public ImageActionAdapter(ImageSearchState state) {
        this.state = state;
    }
}
