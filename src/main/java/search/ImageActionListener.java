package search;

/**
 * listeners.SearchViewOpenEvent under the name ImageActionAdapter uses.
 */
public interface ImageActionListener extends listeners.SearchViewOpenEvent {
}
