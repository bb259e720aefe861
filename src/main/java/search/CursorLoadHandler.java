/*
 * Delivers a suggestions cursor to the fragment's search view as a coroutine block. invoke does
 * the work at once and returns Unit, and the continuation is never used.
 */
package search;

import android.database.Cursor;

import app.image.ImageSearchState;
import app.menu.MainFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Kind 2, launched as a coroutine block on the fragment view's scope: shows a cursor of search
 * suggestions in the search view. It runs at once and never suspends. When the fragment has lost
 * its view or has no search view, the cursor is dropped.
 */
public final class CursorLoadHandler implements Function2<Object, Object, Object> {
    public final MainFragment fragment;
    public final Cursor cursor;
    public final int kind;

    public CursorLoadHandler(MainFragment fragment, Cursor cursor, Continuation continuation, int kind) {
        this.fragment = fragment;
        this.cursor = cursor;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        ImageSearchState state = fragment.menuVH;
        // The block may run after the view is gone or before a search view exists; in either case
        // the cursor is not shown.
        if (fragment.getView() != null && state != null && state.searchView != null) {
            state.searchView.changeSearchSuggestions(fragment.requireContext(), cursor);
        }
        return Unit.INSTANCE;
    }
}
