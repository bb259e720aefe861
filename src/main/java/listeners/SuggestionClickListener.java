/*
 * Forwards a clicked suggestion's position to its ImageSearchView and leaves selection to
 * SearchView's default handling.
 */
package listeners;

import androidx.appcompat.widget.SearchView;

import twitch.angelandroidapps.tracerlightbox.ui.common.ImageSearchView;

/**
 * Kind 6: the suggestion listener of an ImageSearchView; a clicked suggestion is searched.
 */
public final class SuggestionClickListener implements SearchView.OnSuggestionListener {
    public final int kind;
    public final ImageSearchView view;

    public SuggestionClickListener(int kind, ImageSearchView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        // Returning false lets SearchView do its default selection handling.
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        view.selectSuggestion(position);
        // Returning true stops SearchView's default handling of the click, because
        // selectSuggestion handles it.
        return true;
    }
}
