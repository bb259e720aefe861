package app.image;

import listeners.SearchViewOpenEvent;
import listeners.DoSuggestionEvent;
import listeners.DoSearchEvent;

/**
 * Implements all three search listener interfaces over one shared ImageSearchState.
 */
public final class ImageActionAdapter implements DoSearchEvent, DoSuggestionEvent, SearchViewOpenEvent {
    public final ImageSearchState state;

    public ImageActionAdapter(ImageSearchState state) {
        this.state = state;
    }

    /** A submitted search text goes to the state's do-search function. */
    @Override
    public void doSearch(String query) {
        state.onLoaded.invoke(query);
    }

    /** A changed search text goes to the state's suggestions function. */
    @Override
    public void doSuggestion(String text) {
        state.onError.invoke(text);
    }
}
