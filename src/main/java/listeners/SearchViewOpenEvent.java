package listeners;

/**
 * Marks the receiver of the search view's opening; ImageSearchView reads the last query from it
 * (an ImageActionAdapter).
 */
public interface SearchViewOpenEvent {
}
