/*
 * Adapts a Kotlin one-argument function to MainFragmentObserver by unwrapping a LinkEntity to its
 * URL string first.
 */
package ui;

import app.menu.MainFragmentObserver;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import twitch.angelandroidapps.tracerlightbox.data.entities.LinkEntity;

/**
 * GalleryAdapter's handler in link mode: passes the URL of the tapped LinkEntity on to its
 * MainFragmentObserver, whose link cases take a String.
 */
public final class LinkActionHandler implements Function1 {
    public final MainFragmentObserver observer;

    public LinkActionHandler(MainFragmentObserver observer) {
        this.observer = observer;
    }

    @Override
    public final Object invoke(Object entity) {
        // The cast is a precondition: any argument that is not a LinkEntity throws
        // ClassCastException here.
        observer.invoke(((LinkEntity) entity).getUrl());
        return Unit.INSTANCE;
    }
}
