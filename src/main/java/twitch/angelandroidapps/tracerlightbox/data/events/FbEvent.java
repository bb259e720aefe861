/*
 * Sends analytics to Firebase Analytics. Each method packs its arguments into a fresh Bundle of
 * string parameters and logs one named event through the single FirebaseAnalytics instance fetched
 * in the constructor. The events are app_open for incoming intents, search for queries and links,
 * select_content for picked images, add_to_cart for saved images, and share for shared images or
 * the app. A content_type parameter tells apart the variants of one event, such as "image" for a
 * search hit versus "uri" for a Uri.
 */
package twitch.angelandroidapps.tracerlightbox.data.events;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.google.firebase.analytics.FirebaseAnalytics;

import twitch.angelandroidapps.tracerlightbox.data.entities.ImageMeta;

@Keep
public final class FbEvent {
    private final FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Keeps only the instance from FirebaseAnalytics.getInstance for this context and no other
     * state, so the methods can be called in any order.
     */
    public FbEvent(Context context) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.mFirebaseAnalytics = mFirebaseAnalytics;
    }

    public final void logIntent(Uri data) {
        // Only this overload checks for null, and a null Uri logs nothing.
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putString("content_type", "intent (image)");
            bundle.putString("item_id", data.getLastPathSegment());
            bundle.putString("destination", data.getPath());
            this.mFirebaseAnalytics.logEvent("app_open", bundle);
        }
    }

    public final void logSaveImage(ImageMeta img, String trigger) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "image");
        // img must be non-null. getImageUrl and getUrl turn missing values into "", so these two
        // parameters are never null.
        bundle.putString("item_id", img.getImageUrl());
        bundle.putString("source", img.getUrl());
        // trigger is stored unchanged under value and may be null.
        bundle.putString("value", trigger);
        this.mFirebaseAnalytics.logEvent("add_to_cart", bundle);
    }

    public final void logSearch(String q) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "text");
        bundle.putString("search_term", q);
        this.mFirebaseAnalytics.logEvent("search", bundle);
    }

    /**
     * Logs the same search event as logSearch, so link and text searches differ only in
     * content_type.
     */
    public final void logSearchUrl(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "link");
        bundle.putString("search_term", url);
        this.mFirebaseAnalytics.logEvent("search", bundle);
    }

    public final void logSelect(ImageMeta img) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "image");
        bundle.putString("item_id", img.getImageUrl());
        bundle.putString("source", img.getUrl());
        this.mFirebaseAnalytics.logEvent("select_content", bundle);
    }

    /**
     * uri must be non-null, because unlike logIntent(Uri) there is no guard here. The same holds
     * for the other Uri methods.
     */
    public final void logSelectUri(Uri uri) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "uri");
        bundle.putString("item_id", uri.getLastPathSegment());
        bundle.putString("destination", uri.getPath());
        this.mFirebaseAnalytics.logEvent("select_content", bundle);
    }

    public final void logShareApp() {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "app");
        this.mFirebaseAnalytics.logEvent("share", bundle);
    }

    /**
     * Same parameters as logSaveImage(Uri, String), under the "share" event.
     */
    public final void logShareImage(Uri data, String trigger) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "uri");
        bundle.putString("item_id", data.getLastPathSegment());
        bundle.putString("destination", data.getPath());
        bundle.putString("value", trigger);
        this.mFirebaseAnalytics.logEvent("share", bundle);
    }

    /**
     * Text counterpart of logIntent(Uri): the raw string becomes item_id with content_type "intent
     * (text)", and Bundle accepts a null string value.
     */
    public final void logIntent(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "intent (text)");
        bundle.putString("item_id", data);
        this.mFirebaseAnalytics.logEvent("app_open", bundle);
    }

    public final void logSaveImage(Uri data, String trigger) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "uri");
        bundle.putString("item_id", data.getLastPathSegment());
        bundle.putString("destination", data.getPath());
        bundle.putString("value", trigger);
        this.mFirebaseAnalytics.logEvent("add_to_cart", bundle);
    }

    /**
     * Like logShareImage(Uri, String), this uses the "share" event.
     */
    public final void logShareImage(ImageMeta img, String trigger) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "image");
        bundle.putString("item_id", img.getImageUrl());
        bundle.putString("source", img.getUrl());
        bundle.putString("value", trigger);
        this.mFirebaseAnalytics.logEvent("share", bundle);
    }
}
