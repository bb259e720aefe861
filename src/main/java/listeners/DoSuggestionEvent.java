/*
 * Callback interface whose one method takes the current search text.
 */
package listeners;

/**
 * Told when the search text changes, to fetch suggestions for it.
 */
public interface DoSuggestionEvent {
    void doSuggestion(String text);
}
