/*
 * Sets up an AppCompat SearchView for image search: the hint and its colour, a non-fullscreen
 * keyboard, and a cursor adapter for suggestion rows. Text changes and submissions go out through
 * QueryTextListener to the DoSuggestionEvent and DoSearchEvent passed in. New suggestion cursors
 * come back in through changeSearchSuggestions. Clicking a suggestion submits its text as the
 * query, and expanding the collapsed view refills it with the last query held by the open-event
 * object.
 */
package twitch.angelandroidapps.tracerlightbox.ui.common;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Keep;
import androidx.appcompat.widget.SearchView;

import app.image.ImageActionAdapter;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import listeners.SuggestionClickListener;

import listeners.DoSearchEvent;
import listeners.DoSuggestionEvent;
import listeners.SearchViewOpenEvent;

import text.QueryTextListener;

import twitch.angelandroidapps.tracerlightbox.R;

@Keep
public class ImageSearchView {

    private SearchView searchView;
    private final int hintColor;
    private SimpleCursorAdapter suggestionsAdapter;

    private final DoSearchEvent doSearchEvent;
    private final DoSuggestionEvent doSuggestionEvent;
    private final SearchViewOpenEvent searchViewOpenEvent;

    /**
     * searchView must be assigned first, because setupSuggestions and setHintTextColor read the
     * field rather than the view argument.
     */
    public ImageSearchView(Context context, SearchView view, DoSearchEvent onSearch, DoSuggestionEvent onSuggestion, SearchViewOpenEvent openEvent) {
        doSearchEvent = onSearch;
        doSuggestionEvent = onSuggestion;
        searchViewOpenEvent = openEvent;
        searchView = view;

        setupSuggestions(context);
        setupSearchView(view);
        // OR-ing keeps the view's existing IME options and adds the flag that stops the keyboard
        // from using fullscreen extract mode.
        view.setImeOptions(view.getImeOptions() | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        hintColor = context.getColor(R.color.primary_light);
        view.setQueryHint(context.getString(R.string.search_query_hint));
        view.setIconified(true);
        // Applies the hint colour again, because the call inside setupSearchView ran before
        // hintColor was assigned and so used 0.
        setHintTextColor();
    }

    private void onSearchClicked(SearchView searchView) {
        // The open-event object must be an ImageActionAdapter or the cast throws. The query is
        // shown without being submitted.
        searchView.setQuery(((ImageActionAdapter) searchViewOpenEvent).state.query, false);
    }

    private void onSuggestionSelected(int position) {
        // On a CursorAdapter, getItem moves the shared cursor to position and returns it, so the
        // read below comes from that row.
        Cursor cursor = (Cursor) suggestionsAdapter.getItem(position);
        String text = "";
        int columnIndex = cursor.getColumnIndex("suggest_text_1");
        // If the cursor lacks the suggest_text_1 column, an empty query is submitted.
        if (columnIndex >= 0) {
            text = cursor.getString(columnIndex);
        }
        setQueryAndSubmit(text);
    }

    /** For SuggestionClickListener, the suggestion listener: a clicked suggestion is submitted. */
    public void selectSuggestion(int position) {
        onSuggestionSelected(position);
    }

    /** For QueryTextListener: the receiver of submitted texts. */
    public DoSearchEvent getDoSearchEvent() {
        return doSearchEvent;
    }

    /** For QueryTextListener: the receiver of changed texts. */
    public DoSuggestionEvent getDoSuggestionEvent() {
        return doSuggestionEvent;
    }

    private void runSubmitQuery(String q) {
        searchView.setQuery(q, true);
    }

    /**
     * Replaces the view that the other methods act on. setupSuggestions is not re-run here, so the
     * suggestion adapter stays on the view it was attached to earlier.
     */
    public void setupSearchView(SearchView view) {
        searchView = view;
        view.setIconifiedByDefault(true);
        setHintTextColor();
        view.setOnSearchClickListener(v -> runSearchClicked(view, v));
        view.setOnQueryTextListener(new QueryTextListener(3, this));
    }

    private void setHintTextColor() {
        EditText editText = searchView.findViewById(R.id.search_src_text);
        if (editText != null) {
            editText.setHintTextColor(hintColor);
        }
    }

    private void runSearchClicked(SearchView searchView, View view) {
        onSearchClicked(searchView);
    }

    private void setupSuggestions(Context context) {
        String[] columnNames = new String[]{"suggest_text_1"};
        int[] viewIds = new int[]{android.R.id.text1};

        // The null cursor leaves the list empty until changeSearchSuggestions supplies rows. Each
        // row maps the suggest_text_1 column onto text1 in the row layout.
        SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(context, R.layout.component_suggestion_row, null, columnNames, viewIds, 0);
        suggestionsAdapter = simpleCursorAdapter;

        searchView.setSuggestionsAdapter(simpleCursorAdapter);
        searchView.setOnSuggestionListener(new SuggestionClickListener(6, this));
    }

    private void setQueryAndSubmit(String msg) {
        // Posting defers the submit to the view's message queue, so it runs after the current
        // suggestion click has been handled.
        searchView.post(() -> runSubmitQuery(msg));
    }

    public void setIconified() {
        searchView.setQuery("", false);
        searchView.setIconified(true);
        searchView.clearFocus();
    }

    public void changeSearchSuggestions(Context context, Cursor cursor) {
        // If the SearchView has lost its adapter, a new adapter and click listener are built
        // before the cursor is swapped.
        if (searchView.getSuggestionsAdapter() == null) {
            setupSuggestions(context);
        }
        // changeCursor closes the previous cursor, so a caller must not keep using an old cursor
        // after passing in a newer one.
        suggestionsAdapter.changeCursor(cursor);
    }
}
