/*
 * Callback interface whose one method takes the submitted search text.
 */
package listeners;

/**
 * Told when the user submits a search text.
 */
public interface DoSearchEvent {
    void doSearch(String query);
}
