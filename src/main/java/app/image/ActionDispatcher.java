/*
 * Routes a one-argument callback to one of many handlers, chosen by an integer kind. invoke casts
 * the stored target and the argument to the types its kind expects, forwards the argument, and
 * returns Unit for every kind except 4, which returns a string. Kinds 1 to 3 pass filter choices
 * and progress values to a MainFragmentObserver. Kind 0 logs a progress value and relays it, kind
 * 5 switches an activity in or out of fullscreen, and kind 8 pulls vqd and rqd tokens out of a
 * string list. The remaining kinds forward search results, text, lists or a parsed Document. Kind
 * and target are fixed at construction, so an instance always takes the same branch.
 */
package app.image;

import android.util.Log;

import kotlin.collections.AbstractCollection;
import kotlin.collections.EmptyList;
import kotlin.Unit;
import filter.FilterType;
import kotlin.jvm.functions.Function1;
import org.jsoup.nodes.Document;
import kotlin.jvm.internal.Intrinsics;
import app.menu.MainFragmentObserver;
import angel.viewmodel.DocumentCallback;
import angel.viewmodel.SearchCallback;
import text.TokenConsumer;
import tokens.TokenHandler;

import java.util.Iterator;
import java.util.List;

import twitch.angelandroidapps.tracerlightbox.MainActivity;
import twitch.angelandroidapps.tracerlightbox.data.entities.DdgImageResults;

public final class ActionDispatcher implements Function1 {
    /**
     * Selects the branch in invoke; any value outside 0 to 13 takes the default text branch. Each
     * branch casts target without checking, so kind must match the type of target.
     */
    public final int kind;
    public final Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.kind) {
            case 0:
                FilterControlsHolder colorFilterHolder = (FilterControlsHolder) this.target;
                Integer progress = (Integer) p;
                Log.d("Lumen: ColorFilterVH", "progress changed: " + progress.intValue());
                ((ActionDispatcher) colorFilterHolder.onProgress).invoke(progress);
                return Unit.INSTANCE;
            case 1:
                FilterType filterType = (FilterType) p;
                // A null filter throws here, before it reaches the observer, as in the other
                // branches that check "it".
                Intrinsics.checkNotNullParameter(filterType, "it");
                ((MainFragmentObserver) this.target).invoke(filterType);
                return Unit.INSTANCE;
            case 2:
                ((MainFragmentObserver) this.target).invoke((Integer) p);
                return Unit.INSTANCE;
            case 3:
                ((MainFragmentObserver) this.target).invoke((Integer) p);
                return Unit.INSTANCE;
            case 4:
                Object collection = this.target;
                // Renders one element for a collection's text form; an element that is the
                // collection itself becomes a fixed marker, so printing it does not call back into
                // its own text form.
                return p == ((AbstractCollection) collection) ? "(this Collection)" : String.valueOf(p);
            case 5:
                MainActivity activity = (MainActivity) this.target;
                Boolean fullscreen = (Boolean) p;
                int flags = MainActivity.defaultFlags;
                // true calls enterFullscreen and false calls exitFullscreen; a null Boolean throws
                // on unboxing.
                if (fullscreen.booleanValue()) {
                    activity.enterFullscreen();
                } else {
                    activity.exitFullscreen();
                }
                return Unit.INSTANCE;
            case 6:
                DdgImageResults ddgImageResults = (DdgImageResults) p;
                Intrinsics.checkNotNullParameter(ddgImageResults, "it");
                ((SearchCallback) this.target).invoke(ddgImageResults);
                return Unit.INSTANCE;
            case 7:
                String text = (String) p;
                Intrinsics.checkNotNullParameter(text, "it");
                ((SearchCallback) this.target).invoke(text);
                return Unit.INSTANCE;
            case 8:
                TokenHandler tokenHandler = (TokenHandler) this.target;
                List<String> list = (List) p;
                String vqdValue = null;
                String rqdValue = null;
                // A null list leaves both tokens null, so onTokens is not called.
                if (list != null) {
                    Iterator<String> vqdIterator = list.iterator();
                    while (true) {
                        if (!vqdIterator.hasNext()) {
                            break;
                        }
                        String candidate = vqdIterator.next();
                        // Only the first entry that starts with vqd= is used; later ones are
                        // ignored.
                        if (candidate.startsWith("vqd=")) {
                            vqdValue = candidate;
                            break;
                        }
                    }
                    String vqdEntry = vqdValue;
                    if (vqdEntry != null) {
                        // Removes the key, e.g. "vqd=abc" becomes "abc".
                        vqdValue = vqdEntry.replace("vqd=", "");
                    }
                }
                String vqdToken = vqdValue;
                if (list != null) {
                    Iterator<String> rqdIterator = list.iterator();
                    while (true) {
                        if (!rqdIterator.hasNext()) {
                            break;
                        }
                        String rqdCandidate = rqdIterator.next();
                        // Same search as for vqd, over the whole list again, so the two entries
                        // may appear in either order.
                        if (rqdCandidate.startsWith("rqd=")) {
                            rqdValue = rqdCandidate;
                            break;
                        }
                    }
                    String rqdEntry = rqdValue;
                    if (rqdEntry != null) {
                        rqdValue = rqdEntry.replace("rqd=", "");
                    }
                }
                String rqdToken = rqdValue;
                // Both tokens must be present. E.g. ["vqd=A", "rqd=B"] calls onTokens("B", "A"),
                // with rqd first, while a list with only vqd= calls nothing.
                if (vqdToken != null && rqdToken != null) {
                    ((TokenConsumer) tokenHandler.consumer).onTokens(rqdToken, vqdToken);
                }
                return Unit.INSTANCE;
            case 9:
                ((DocumentCallback) this.target).invoke((Document) p);
                return Unit.INSTANCE;
            case 10:
                String textValue = (String) p;
                Intrinsics.checkNotNullParameter(textValue, "it");
                ((SearchCallback) this.target).invoke(textValue);
                return Unit.INSTANCE;
            case 11:
                SearchCallback listCallback = (SearchCallback) this.target;
                List results = (List) p;
                // A null result list is passed on as an empty list, so this callback never
                // receives null.
                if (results == null) {
                    results = EmptyList.INSTANCE;
                }
                listCallback.invoke(results);
                return Unit.INSTANCE;
            case 12:
                String textArg = (String) p;
                Intrinsics.checkNotNullParameter(textArg, "it");
                ((SearchCallback) this.target).invoke(textArg);
                return Unit.INSTANCE;
            case 13:
                SearchCallback otherListCallback = (SearchCallback) this.target;
                List moreResults = (List) p;
                // Same null-to-empty rule as kind 11.
                if (moreResults == null) {
                    moreResults = EmptyList.INSTANCE;
                }
                otherListCallback.invoke(moreResults);
                return Unit.INSTANCE;
            default:
                // Every kind outside 0 to 13 lands here and is treated as non-null text.
                String textItem = (String) p;
                Intrinsics.checkNotNullParameter(textItem, "it");
                ((SearchCallback) this.target).invoke(textItem);
                return Unit.INSTANCE;
        }
    }

    /** Passes the filter chosen in the filter grid on, as invoke() does. */
    public final Object applyFilter(FilterType filter) {
        // Handled by whichever branch kind selects; the argument is forwarded as a filter only
        // when kind is 1.
        return invoke(filter);
    }
}
