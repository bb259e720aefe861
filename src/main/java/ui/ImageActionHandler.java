package ui;

import app.menu.MainFragmentObserver;

import functions.OneArgFunction;

import kotlin.Unit;

/**
 * GalleryAdapter's handler in image mode: passes the tapped ImageMeta on to its MainFragmentObserver.
 */
public final class ImageActionHandler implements OneArgFunction {
    public final MainFragmentObserver observer;

    public ImageActionHandler(MainFragmentObserver observer) {
        this.observer = observer;
    }

    @Override
    public final Object invoke(Object meta) {
        observer.invoke(meta);
        return Unit.INSTANCE;
    }
}
