/*
 * Adapts a Kotlin one-argument function to MainFragmentObserver: the argument passes through
 * untouched, and Unit.INSTANCE is returned because Kotlin expects it from a Unit function.
 */
package ui;

import app.menu.MainFragmentObserver;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * GalleryAdapter's handler in image mode: passes the tapped ImageMeta on to its MainFragmentObserver.
 */
public final class ImageActionHandler implements Function1 {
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
