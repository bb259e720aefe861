/*
 * Bridges SearchView's text events to the ImageSearchView's search and suggestion events.
 */
package text;

import androidx.appcompat.widget.SearchView;

import twitch.angelandroidapps.tracerlightbox.ui.common.ImageSearchView;

/**
 * Kind 3: the text listener of an ImageSearchView. A submitted text is searched and the search
 * view collapses; a changed text asks for suggestions.
 */
public final class QueryTextListener implements SearchView.OnQueryTextListener {
    public final int kind;
    public final ImageSearchView view;

    public QueryTextListener(int kind, ImageSearchView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The search is requested before the view is iconified, so the query is passed on before
        // the view collapses.
        view.getDoSearchEvent().doSearch(query);
        view.setIconified();
        // Returning true marks the submit as handled, so SearchView runs no default action of its
        // own for it.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        view.getDoSuggestionEvent().doSuggestion(newText);
        // Fires on every edit, including an empty string when the text is cleared.
        return true;
    }
}
